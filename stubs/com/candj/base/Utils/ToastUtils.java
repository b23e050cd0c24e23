// Stand-in for the author's base library (com.candj.base), which no registry serves: short toast.
package com.candj.base.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
