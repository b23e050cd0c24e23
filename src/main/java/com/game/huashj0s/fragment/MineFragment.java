/*
 * Fills Main2Activity's drawer. The first part is a home list on LogisticsAdapter: one top row,
 * then one row per EnlistModel, sorted by time with the newest first. Below it are menu entries;
 * most are wired through setEntry, which closes the drawer and then starts the matching activity.
 * The receipt entry instead replaces fl_content with a new ReceiptFragment on the back stack.
 * Every click handler casts getActivity() to Main2Activity to reach drawerlayout, so the fragment
 * works only inside that activity.
 */
package com.game.huashj0s.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.candj.base.customView.BaseFragment;
import com.candj.base.customView.RecyclerBaseObject;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.AddressManagerActivity;
import com.game.huashj0s.activity.CommentActivity;
import com.game.huashj0s.activity.DataStatisticsActivity;
import com.game.huashj0s.activity.FeedbackActivity;
import com.game.huashj0s.activity.Main2Activity;
import com.game.huashj0s.activity.OrderActivity;
import com.game.huashj0s.activity.PersonalInfoActivity;
import com.game.huashj0s.activity.RegisterActivity;
import com.game.huashj0s.activity.WalletApplyActivity;
import com.game.huashj0s.activity.WayListActivity;
import com.game.huashj0s.adapter.LogisticsAdapter;
import com.game.huashj0s.model.EnlistModel;
import com.game.huashj0s.uimodel.LogisticsItemUIModel;
import com.game.huashj0s.uimodel.LogisticsTopUIModel;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * The drawer menu of Main2Activity: the home list (shortcuts, then the enlist rows), then the entries.
 * Each entry closes the drawer, then opens its screen; 接单 shows ReceiptFragment over the waybill
 * form, and back returns to the form.
 */
public class MineFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By onActivityCreated, onCreateView has returned, so the getView() lookups in initView
        // find the inflated layout.
        initView();
    }

    private void initView() {
        // The home query starts before the entries are wired, but its answer arrives later on a
        // callback, so the entries are ready first.
        initHome();
        setEntry(R.id.tv_mine_info, PersonalInfoActivity.class);
        setEntry(R.id.tv_mine_way_list, WayListActivity.class);
        setEntry(R.id.tv_mine_address, AddressManagerActivity.class);
        setEntry(R.id.tv_mine_wallet, WalletApplyActivity.class);
        setEntry(R.id.tv_mine_order, OrderActivity.class);
        setEntry(R.id.tv_mine_data, DataStatisticsActivity.class);
        setEntry(R.id.tv_mine_comment, CommentActivity.class);
        setEntry(R.id.tv_mine_feedback, FeedbackActivity.class);
        setEntry(R.id.tv_mine_register, RegisterActivity.class);

        getView().findViewById(R.id.tv_mine_receipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Main2Activity) getActivity()).drawerlayout.closeDrawers();
                // A new ReceiptFragment is made on each tap, so every visit starts fresh;
                // addToBackStack(null) is what lets back undo the replace.
                getFragmentManager().beginTransaction().replace(R.id.fl_content, new ReceiptFragment())
                        .addToBackStack(null).commit();
            }
        });
    }

    private void initHome() {
        RecyclerView rcv_mine_home = getView().findViewById(R.id.rcv_mine_home);
        rcv_mine_home.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is final so that the async callback below can fill it after the query
        // returns.
        final LogisticsAdapter adapter = new LogisticsAdapter(getContext());
        rcv_mine_home.setAdapter(adapter);
        BmobQuery<EnlistModel> query = new BmobQuery<>();
        // The leading minus sorts by the time column in descending order.
        query.order("-time");
        query.findObjects(new FindListener<EnlistModel>() {
            @Override
            public void done(List<EnlistModel> list, BmobException e) {
                // The rows are rebuilt for each answer, and the top row always comes first; for
                // example, three enlist entries give four rows in all.
                List<RecyclerBaseObject> rows = new ArrayList<>();
                LogisticsTopUIModel top = new LogisticsTopUIModel();
                top.setItemType(LogisticsAdapter.LOGISTICS_TOP);
                rows.add(top);
                // The error is not checked; a failed query gives a null list, which leaves only
                // the top row.
                if (list != null) {
                    for (EnlistModel model : list) {
                        LogisticsItemUIModel item = new LogisticsItemUIModel();
                        item.setModel(model);
                        item.setItemType(LogisticsAdapter.LOGISTICS_ITEM);
                        rows.add(item);
                    }
                }
                adapter.setData(rows);
            }
        });
    }

    /**
     * Makes the entry close the drawer and start the activity.
     */
    private void setEntry(int id, final Class<?> activity) {
        // The activity is final so the listener can capture it; each entry gets its own listener
        // bound to its own class.
        getView().findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Main2Activity) getActivity()).drawerlayout.closeDrawers();
                startActivity(new Intent(getContext(), activity));
            }
        });
    }
}
