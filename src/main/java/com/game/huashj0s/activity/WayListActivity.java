/*
 * Lists waybills from Bmob, most recently updated first, leaving out those in state "10", the
 * state WayActivity submits from. Tapping a row opens WayActivity for that waybill. The adapter's
 * cancel action opens a dialog whose confirm button sets the state to "5" and reloads the list.
 * initView must run before getData and initListener, because both use the adapter it creates.
 */
package com.game.huashj0s.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;
import com.game.huashj0s.adapter.WayListAdapter;
import com.game.huashj0s.model.WaybillModel;

import java.util.ArrayList;
import java.util.List;

public class WayListActivity extends AppCompatActivity {
    private WayListAdapter adapter;
    private RecyclerView rcv_way_list;
    /**
     * A single list reused across loads; each successful query clears it, refills it, and hands it
     * to the adapter.
     */
    private ArrayList<WaybillModel> waybillModels = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_way_list);
        initView();
        getData();
        initListener();
    }

    private void initListener() {
        adapter.setOnItemClickListener(new WayListAdapter.OnItemClickListener() {
            @Override
            public void onCancel(int position, WaybillModel model) {
                initDialog(model);
            }

            @Override
            public void onItemClick(int position, WaybillModel model) {
                WayActivity.startAction(WayListActivity.this, model.getObjectId());
            }
        });
    }

    /**
     * A new dialog per cancel request. Only the tv_login button acts, and it changes the waybill
     * passed in.
     */
    private void initDialog(final WaybillModel model) {
        final Dialog cancelDialog = new Dialog(this, R.style.dialog_loaing);
        cancelDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.layout_cancel_pop, null));
        cancelDialog.setCancelable(true);
        cancelDialog.setCanceledOnTouchOutside(true);
        RadioGroup group1 = (RadioGroup) cancelDialog.findViewById(R.id.group1);
        TextView tv_login = (TextView) cancelDialog.findViewById(R.id.tv_login);

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous state is saved so that a failed update can restore the local model.
                final String state = model.getState();
                model.setState("5");
                model.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            cancelDialog.dismiss();
                            ToastUtils.toast(WayListActivity.this, "取消订单成功");
                            // Reloads so the list reflects the server, with the cancelled waybill
                            // now in state "5".
                            getData();
                        } else {
                            model.setState(state);
                            ToastUtils.toast(WayListActivity.this, "取消订单失败");
                        }
                    }
                });
            }
        });
        cancelDialog.show();
    }

    private void getData() {
        BmobQuery<WaybillModel> query = new BmobQuery<>();
        // The leading minus sorts by updatedAt in descending order.
        query.order("-updatedAt");
        query.findObjects(new FindListener<WaybillModel>() {
            @Override
            public void done(List<WaybillModel> list, BmobException e) {
                // keep the current list when the query failed
                if (e != null || list == null) {
                    return;
                }
                waybillModels.clear();
                for (WaybillModel model :list) {
                    // Leaves out waybills still in state "10"; a waybill with a null state is
                    // kept, since TextUtils.equals returns false for it.
                    if (!TextUtils.equals("10",model.getState())) {
                        waybillModels.add(model);
                    }
                }
                adapter.setList(waybillModels);
            }
        });
    }

    private void initView() {
        rcv_way_list = (RecyclerView) findViewById(R.id.rcv_way_list);
        rcv_way_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WayListAdapter(this);
        rcv_way_list.setAdapter(adapter);
    }
}
