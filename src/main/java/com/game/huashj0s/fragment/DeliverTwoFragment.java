/*
 * A page that uses whatever layout id BaseFragment's getLayoutId returns.
 */
package com.game.huashj0s.fragment;

import com.candj.base.customView.BaseFragment;

public class DeliverTwoFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }
}
