// Stand-in for the author's base library (com.candj.base), which no registry serves: one shared
// progress dialog showing a message.
package com.candj.base.customView;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message, true, cancelable);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
