/*
 * Shows one enlist entry passed in through the Intent, with a list of shipper records of the same
 * type loaded from Bmob. startAction puts the entry into the Intent; initView reads it back, fills
 * the header and builds a call dialog and a follow dialog from it. getData then queries shippers
 * whose type equals the entry's type and gives them to the adapter. The phone icon opens the call
 * dialog, tv_guanzhu the follow dialog, and tv_guanzhu_know opens OwnerActivity.
 */
package com.game.huashj0s.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;
import com.game.huashj0s.adapter.EnlistDetailAdapter;
import com.game.huashj0s.model.EnlistModel;
import com.game.huashj0s.model.ShipperModel;
import com.tuo.customview.VerificationCodeView;

import java.util.List;

public class EnListDetailActivity extends AppCompatActivity {

    private EnlistModel model;
    private TextView tv_title, tv_name, tv_address, tv_guanzhu, tv_guanzhu_know;
    private RecyclerView rcv_enlist_detail;
    private EnlistDetailAdapter adapter;
    /**
     * Each dialog is built once, and only when a model arrived in the Intent.
     */
    private Dialog callDialog, followDialog;
    private ImageView iv_tel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enlist_detail);

        initView();
        getData();
    }

    /**
     * Entry point for callers: the model goes in as a Serializable extra under "model", the key
     * initView reads it back from.
     */
    public static void startAction(Context context, EnlistModel model) {
        Intent intent = new Intent(context, EnListDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    private void getData() {
        BmobQuery<ShipperModel> query = new BmobQuery<>();
        query.order("-time");
        // Filters shippers to this entry's type; relies on initView having run first to set model.
        query.addWhereEqualTo("type", model.getType());
        query.findObjects(new FindListener<ShipperModel>() {
            @Override
            public void done(List<ShipperModel> list, BmobException e) {
                // The list is passed to the adapter without checking e.
                adapter.setList(list);
            }
        });
    }

    private void initView() {

        // Read back as the Serializable that startAction stored; null when the activity is started
        // without that extra.
        model = (EnlistModel) getIntent().getSerializableExtra("model");

        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        tv_guanzhu_know = findViewById(R.id.tv_guanzhu_know);
        iv_tel = findViewById(R.id.iv_tel);
        if (null != model) {
            tv_title.setText(model.getTitle());
            tv_name.setText(model.getName());
            tv_address.setText(model.getAddress());
            // Both dialogs are built only inside this check; the call dialog takes its phone
            // number from model.
            initDialog();
            initFollowDialog();
        }

        rcv_enlist_detail = findViewById(R.id.rcv_enlist_detail);
        rcv_enlist_detail.setLayoutManager(new LinearLayoutManager(EnListDetailActivity.this));
        adapter = new EnlistDetailAdapter(EnListDetailActivity.this);

        rcv_enlist_detail.setAdapter(adapter);

        iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.show();
            }
        });

        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followDialog.show();
            }
        });

        tv_guanzhu_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens OwnerActivity with no extras.
                startActivity(new Intent(EnListDetailActivity.this, OwnerActivity.class));
            }
        });

    }

    private void initDialog() {
        // Guard so the dialog is inflated once per activity.
        if (callDialog == null) {
            callDialog = new Dialog(EnListDetailActivity.this, R.style.dialog_loaing);
            View inflate = LayoutInflater.from(EnListDetailActivity.this).inflate(R.layout.dialog_choose, null);
            TextView tv_label = (TextView) inflate.findViewById(R.id.pay_type_label);
            // The prompt shows the same number the dial intent uses below.
            tv_label.setText("要拨打代理电话" + model.getPhone() + "吗？");
            callDialog.setContentView(inflate);
            callDialog.setCancelable(true);
            callDialog.setCanceledOnTouchOutside(true);
            Button buttonOne = (Button) callDialog.findViewById(R.id.method_one);
            Button buttonTwo = (Button) callDialog.findViewById(R.id.method_two);
            buttonOne.setOnClickListener(new View.OnClickListener() {//取消
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });
            buttonTwo.setOnClickListener(new View.OnClickListener() {//确定
                @Override
                public void onClick(View v) {

                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    callDialog.dismiss();
                }
            });
        }


    }

    private void initFollowDialog() {
        if (followDialog == null) {
            followDialog = new Dialog(EnListDetailActivity.this, R.style.dialog_loaing);
            View inflate = LayoutInflater.from(EnListDetailActivity.this).inflate(R.layout.dialog_follow, null);
            followDialog.setContentView(inflate);
            followDialog.setCancelable(true);
            followDialog.setCanceledOnTouchOutside(true);
            TextView buttonOne = (TextView) followDialog.findViewById(R.id.method_one);
            TextView buttonTwo = (TextView) followDialog.findViewById(R.id.method_two);
            // The code entry view; the confirm button reads its content.
            VerificationCodeView codeView = (VerificationCodeView) followDialog.findViewById(R.id.pay_type_label);
            buttonOne.setOnClickListener(new View.OnClickListener() {//取消
                @Override
                public void onClick(View v) {
                    followDialog.dismiss();
                }
            });
            buttonTwo.setOnClickListener(new View.OnClickListener() {//确定
                @Override
                public void onClick(View v) {
                    String s = codeView.getInputContent();
                    // Input shorter than seven characters shows an error toast and keeps the
                    // dialog open; otherwise a not-found toast is shown and the dialog closes.
                    if (s.length() < 7) {
                        ToastUtils.toast(EnListDetailActivity.this, "代理商编码输入不正确");
                    } else {
                        ToastUtils.toast(EnListDetailActivity.this, "输入的代理商编码不存在");
                        followDialog.dismiss();
                    }
                }
            });
        }


    }
}
