/*
 * A page with no behaviour of its own that only shows the fragment_deliver_one layout.
 */
package com.game.huashj0s.fragment;

import com.candj.base.customView.BaseFragment;
import com.game.huashj0s.R;

public class DeliverOneFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deliver_one;
    }
}
