package com.game.huashj0s.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.candj.base.customView.BaseFragment;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.AddressManagerActivity;
import com.game.huashj0s.activity.CommentActivity;
import com.game.huashj0s.activity.DataStatisticsActivity;
import com.game.huashj0s.activity.EnlistActivity;
import com.game.huashj0s.activity.FeedbackActivity;
import com.game.huashj0s.activity.Main2Activity;
import com.game.huashj0s.activity.MainActivity;
import com.game.huashj0s.activity.OrderActivity;
import com.game.huashj0s.activity.PersonalInfoActivity;
import com.game.huashj0s.activity.WalletApplyActivity;
import com.game.huashj0s.activity.WayListActivity;

/**
 * The drawer menu of Main2Activity. Each entry closes the drawer, then opens its screen; 接单 shows
 * ReceiptFragment over the waybill form, and back returns to the form.
 */
public class MineFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        setEntry(R.id.tv_mine_info, PersonalInfoActivity.class);
        setEntry(R.id.tv_mine_way_list, WayListActivity.class);
        setEntry(R.id.tv_mine_address, AddressManagerActivity.class);
        setEntry(R.id.tv_mine_wallet, WalletApplyActivity.class);
        setEntry(R.id.tv_mine_task, MainActivity.class);
        setEntry(R.id.tv_mine_enlist, EnlistActivity.class);
        setEntry(R.id.tv_mine_order, OrderActivity.class);
        setEntry(R.id.tv_mine_data, DataStatisticsActivity.class);
        setEntry(R.id.tv_mine_comment, CommentActivity.class);
        setEntry(R.id.tv_mine_feedback, FeedbackActivity.class);

        getView().findViewById(R.id.tv_mine_receipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Main2Activity) getActivity()).drawerlayout.closeDrawers();
                getFragmentManager().beginTransaction().replace(R.id.fl_content, new ReceiptFragment())
                        .addToBackStack(null).commit();
            }
        });
    }

    /**
     * Makes the entry close the drawer and start the activity.
     */
    private void setEntry(int id, final Class<?> activity) {
        getView().findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Main2Activity) getActivity()).drawerlayout.closeDrawers();
                startActivity(new Intent(getContext(), activity));
            }
        });
    }
}
