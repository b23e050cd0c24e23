// Stand-in for the author's base library (com.candj.base), which no registry serves: a support
// Fragment that inflates getLayoutId() when a subclass gives one, with a loading dialog.
package com.candj.base.customView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {

    protected int getLayoutId() { return 0; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showDialog(boolean cancelable) { LoadingDialog.showDialog(getContext(), "加载中", cancelable); }
    public void dismiss() { LoadingDialog.dismiss(); }
}
