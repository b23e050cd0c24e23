/*
 * Lists the stored addresses and lets the user add, delete or, in one launch mode, pick one. Each
 * time the screen resumes the list is fetched again from Bmob, reordered so one frequent address
 * comes first, and passed to the adapter. Taps on the add button open AddAddressActivity in add
 * mode, and returning from it triggers the reload through onResume. Delete taps go through a
 * confirmation dialog that reloads the list after a successful delete. When launched with index
 * 101, tapping an item returns that address to the caller as the result.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;
import com.game.huashj0s.adapter.AddressManagerAdapter;
import com.game.huashj0s.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends AppCompatActivity {
    private RecyclerView rcv_address_manager;
    private TextView tv_add;
    private AddressManagerAdapter adapter;
    /**
     * Holds the ordered list handed to the adapter; it is cleared and refilled on each successful
     * fetch rather than replaced.
     */
    private ArrayList<AddressModel> addressModels = new ArrayList<>();
    /**
     * Read from the launching Intent, 0 when absent; only the value 101 turns item taps into
     * returning a result.
     */
    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);

        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, refreshes the list after returning from the add or edit
        // screen.
        getData();
    }

    private void getData() {
        BmobQuery<AddressModel> bmobQuery = new BmobQuery<>();
        bmobQuery.order("-updatedAt");
        bmobQuery.findObjects(new FindListener<AddressModel>() {
            @Override
            public void done(List<AddressModel> list, BmobException e) {
                // A null result leaves the current list untouched; an empty one clears it.
                if (list != null) {
                    addressModels.clear();
                    //筛选
                    for (AddressModel model : list) {
                        if (model.isOften()) {//常用地址
                            addressModels.add(model);
                            break;
                        }
                    }

                    // Non-frequent addresses follow in the query's newest-updated-first order.
                    for (AddressModel model : list) {
                        if (!model.isOften()) {//非常用地址
                            addressModels.add(model);
                        }
                    }
                    adapter.setList(addressModels);
                }
            }
        });
    }

    private void initListener() {
        adapter.setOnDeleteClickListener(new AddressManagerAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position, AddressModel model) {
                initDialog(model);
            }

            @Override
            public void onItemClick(int position, AddressModel model) {
                // For any other index the tap has no effect here.
                if (index == 101) {
                    Intent intent = new Intent();
                    intent.putExtra("model", model);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the form in add mode.
                AddAddressActivity.startAction(AddressManagerActivity.this, null);
            }
        });
    }

    //删除确认弹框
    private void initDialog(final AddressModel model) {
        // Builds a fresh dialog per delete request; the model captured here is the one removed if
        // the user confirms.
        final Dialog deleteDialog = new Dialog(this, R.style.dialog_loaing);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_choose, null);   //加载dialog的xml
        String message = "确定要删除地址吗？";
        ((TextView) view.findViewById(R.id.pay_type_label)).setText(message);  //提示文字
        deleteDialog.setContentView(view);           //自定义布局应用
        deleteDialog.setCancelable(true);
        deleteDialog.setCanceledOnTouchOutside(true);    //点击外部区域关闭
        // Buttons are looked up in the dialog after setContentView, so they come from the inflated
        // dialog_choose layout.
        Button buttonOne = (Button) deleteDialog.findViewById(R.id.method_one);      //取消
        Button buttonTwo = (Button) deleteDialog.findViewById(R.id.method_two);      //确定
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only on a successful delete, followed by a reload. On an error
                // it stays open with a toast.
                model.delete(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            deleteDialog.dismiss();
                            ToastUtils.toast(AddressManagerActivity.this, "删除地址成功");
                            getData();
                        } else {
                            ToastUtils.toast(AddressManagerActivity.this, "删除地址失败");
                        }
                    }
                });

            }
        });
        deleteDialog.show();
    }

    private void initView() {
        this.index = getIntent().getIntExtra("index", 0);
        tv_add = (TextView) findViewById(R.id.tv_add);
        rcv_address_manager = (RecyclerView) findViewById(R.id.rcv_address_manager);
        // The adapter is created here, so initListener must run after initView to attach its
        // listeners.
        rcv_address_manager.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressManagerAdapter(this);
        rcv_address_manager.setAdapter(adapter);
    }
}
