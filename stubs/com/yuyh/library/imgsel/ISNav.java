// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry serves:
// starts the image list for a result, from the fragment when the source is one.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav instance = new ISNav();

    public static ISNav getInstance() { return instance; }

    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(intent(fragment.getActivity(), config), requestCode);
        } else {
            Activity activity = (Activity) source;
            activity.startActivityForResult(intent(activity, config), requestCode);
        }
    }

    private static Intent intent(Context context, ISListConfig config) {
        return new Intent(context, ISListActivity.class).putExtra("config", config);
    }
}
