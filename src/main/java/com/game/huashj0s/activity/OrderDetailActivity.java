/*
 * Shows the full details of one order passed in through the launching intent, and lets the user
 * phone the customer. onCreate runs initView, which reads the order, binds every view and picks
 * the status text and icon from the order's state code. It then runs initDialog, which builds a
 * confirmation dialog once. The phone view's click shows that dialog, and its confirm button opens
 * the system dialer with the customer's number.
 */
package com.game.huashj0s.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.huashj0s.R;
import com.game.huashj0s.model.OrderModel;


public class OrderDetailActivity extends AppCompatActivity {

    /**
     * The order being shown, read from the intent in initView; initDialog and the dial button also
     * read it, so it must be set before initDialog runs.
     */
    private OrderModel model;

    /**
     * Built once in initDialog and shown each time tv_dadianhua is clicked.
     */
    private Dialog callDialog;

    private TextView tv_dadianhua;

    /**
     * tv_state, tv_state_time and iv_state are filled together by the state switch in initView.
     */
    private TextView tv_state;

    private TextView tv_state_time;

    private ImageView iv_state;

    private TextView tv_order_type;

    private TextView tv_order_no;

    private TextView tv_order_time;

    private TextView tv_goods_name_1;

    private TextView tv_goods_name_2;

    private TextView tv_order_price;

    private TextView tv_real_price;

    private TextView tv_buy_address;

    private TextView tv_customer_info;

    private TextView tv_customer_address;

    private TextView tv_commission;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // initView must run first because it loads model, and initDialog reads model for the
        // customer's phone number.
        initView();
        initDialog();
    }


    /**
     * Launch helper that stores the order under the key "model", the same key initView reads back,
     * so the two keys must stay in step.
     */
    public static void startAction(Context context, OrderModel model) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }


    private void initView() {
        // The cast relies on the extra having been stored as a Serializable OrderModel, as
        // startAction does.
        model = (OrderModel) getIntent().getSerializableExtra("model");


        tv_dadianhua = findViewById(R.id.tv_dadianhua);

        tv_state = findViewById(R.id.tv_state);
        tv_state_time = findViewById(R.id.tv_state_time);
        iv_state = findViewById(R.id.iv_state);

        tv_order_type = findViewById(R.id.tv_order_type);
        tv_order_no = findViewById(R.id.tv_order_no);


        tv_order_time = findViewById(R.id.tv_order_time);

        tv_goods_name_1 = findViewById(R.id.tv_goods_name_1);
        tv_goods_name_2 = findViewById(R.id.tv_goods_name_2);

        tv_order_price = findViewById(R.id.tv_order_price);
        tv_real_price = findViewById(R.id.tv_real_price);
        tv_buy_address = findViewById(R.id.tv_buy_address);


        tv_customer_info = findViewById(R.id.tv_customer_info);
        tv_customer_address = findViewById(R.id.tv_customer_address);
        tv_commission = findViewById(R.id.tv_commission);

        // State codes "1" to "5" each set a status text and icon; any other value matches no case
        // and leaves the status views as the layout defines them. States "4" and "5" hide the time
        // line entirely.
        switch (model.getState()) {
            case "1":
                tv_state.setText("等待接单");
                iv_state.setImageResource(R.mipmap.icon_detail_1);
                tv_state_time.setText("预计30分钟完成");
                break;
            case "2":
                tv_state.setText("等待配送");
                tv_state_time.setText("预计30分钟完成");
                iv_state.setImageResource(R.mipmap.icon_detail_2);
                break;
            case "3":
                tv_state.setText("待确认");
                // Elapsed milliseconds since getStime() are split into whole days, hours and
                // leftover minutes; for example 25 minutes gives 0, 0, 25 and shows 5 minutes
                // remaining, while 1 hour 10 minutes gives hours 1 and shows the timeout text.
                long diff = System.currentTimeMillis() - model.getStime();
                Long days = diff / (1000 * 60 * 60 * 24);
                Long hours = (diff / (1000 * 60 * 60)) - (days * 24);
                // For a non-negative diff, minutes is always 0 to 59; if getStime() lies in the
                // future, truncating division makes it negative (a diff of minus 5 minutes gives
                // minutes of -5), so the minutes >= 0 test sends that case to the timeout text.
                Long minutes = ((diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60));
                // only within the first 30 minutes of the same hour-free span is the order still open
                if(days == 0 && hours == 0 && minutes >=0 && minutes< 30){
                    tv_state_time.setText("剩余时间："+(30 - minutes)+"分钟");
                }else {
                    tv_state_time.setText("订单已超时");
                }
                iv_state.setImageResource(R.mipmap.icon_detail_3);
                break;
            case "4":
                tv_state.setText("已完成");
                tv_state_time.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.icon_detail_4);
                break;
            case "5":
                tv_state.setText("已撤销");
                tv_state_time.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.icon_detail_5);
                break;
        }

        tv_order_type.setText(model.getOrderCate());
        tv_order_no.setText(model.getOrderNo());

        tv_order_time.setText(model.getOrderTime());

        tv_goods_name_1.setText(model.getDesc());
        tv_order_price.setText("¥" + model.getOrderPrice());

        // Only payType "1" gets the already-paid label; any other value, including null (which
        // TextUtils.equals accepts), gets the pay-on-delivery label, and both show the same order
        // price.
        if (TextUtils.equals("1", model.getPayType())) {
            tv_real_price.setText("¥" + model.getOrderPrice() + "(已付款)");
        } else {
            tv_real_price.setText("¥" + model.getOrderPrice() + "(送达付款)");
        }

        // Type "1" shows the store address; every other type shows getGoodStore() as the buying
        // location.
        if (TextUtils.equals("1", model.getType())) {
            tv_buy_address.setText(model.getStoreAddress());
        } else {
            tv_buy_address.setText(model.getGoodStore());
        }

        tv_customer_info.setText(model.getCustomerName() + "       " + model.getCustomerPhone());

        tv_customer_address.setText(model.getAddress());

        tv_commission.setText("¥ " + model.getCommission());


        // callDialog is created in initDialog, which runs later in onCreate but before any click
        // can arrive.
        tv_dadianhua.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

                callDialog.show();
            }
        });



    }


    private void initDialog() {
        // The null check means the dialog is built once per activity instance, with the phone
        // number fixed into its prompt at that time.
        if (callDialog == null) {
            callDialog = new Dialog(this, R.style.dialog_loaing);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
            TextView pay_type_label = (TextView) inflate.findViewById(R.id.pay_type_label);
            pay_type_label.setText("确定要拨打"+model.getCustomerPhone()+"吗？");
            callDialog.setContentView(inflate);
            callDialog.setCancelable(true);
            callDialog.setCanceledOnTouchOutside(true);
            // The buttons are looked up on the dialog only after setContentView, because they live
            // in the inflated dialog_choose layout.
            Button method_one = (Button) callDialog.findViewById(R.id.method_one);
            Button method_two = (Button) callDialog.findViewById(R.id.method_two);

            // method_one only dismisses, acting as cancel.
            method_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });
            method_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so the user still confirms there.
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getCustomerPhone()));
                    dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dial);
                    callDialog.dismiss();
                }
            });
        }
    }
}
