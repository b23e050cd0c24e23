// Stand-in for the android-pickers library (cn.addapp.pickers), which no registry serves: the items
// in a list dialog; a tap answers the picked index and item.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.addapp.pickers.listeners.OnItemPickListener;

public class SinglePicker<T> {
    private final Activity activity;
    private final T[] items;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        this.activity = activity;
        this.items = items;
    }

    // A list dialog has no wheel and does not loop: these two settings change nothing here.
    public void setWheelModeEnable(boolean enable) { }

    public void setCanLoop(boolean canLoop) { }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    public void show() {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = String.valueOf(items[i]);
        }
        new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onItemPickListener != null) {
                    onItemPickListener.onItemPicked(which, items[which]);
                }
            }
        }).show();
    }
}
