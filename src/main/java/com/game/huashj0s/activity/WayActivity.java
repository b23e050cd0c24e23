/*
 * Shows one waybill, found by the objectId passed in the "id" extra, and lets the user submit it
 * or change its price. onCreate first reads the id and binds the views, then starts the Bmob
 * query, then wires the buttons. The model stays null until the query returns, and both button
 * handlers check for null, so taps before then do nothing. The loaded waybill's type decides which
 * views show: type "0" shows vehicle fields and an image, and any other type shows cargo volume
 * and weight. Submitting and changing the price both change the field locally and send an update,
 * and the old value is put back locally if the update fails.
 */
package com.game.huashj0s.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;
import com.game.huashj0s.model.WaybillModel;

import java.util.List;

public class WayActivity extends AppCompatActivity {
    private LinearLayout ll_volume, ll_huozhong, ll_car_type, ll_car_info;
    private View vw_line_1;
    private TextView tv_sub, tv_gai;
    private TextView tv_state, tv_address_1, tv_address_2, tv_price, tv_yunfei,
            tv_goods_type, tv_arrs, tv_weight, tv_length, tv_huo_zhong,
            tv_huo_tiji, tv_fahuo_type;
    private ImageView iv_car_img;
    /**
     * objectId from the launching intent. initView sets it, so initView must run before getData.
     */
    private String id;
    /**
     * Waybill last loaded by getData, null until a query succeeds. It is shared by both click
     * handlers and by the price dialog.
     */
    private WaybillModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_way);
        initView();
        getData();
        initListener();
    }

    private void initListener() {
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a waybill in state "10", the state labelled with the submit text, can be
                // submitted; in any other state a tap does nothing and the button only shows the
                // status.
                if (model != null && TextUtils.equals("10", model.getState())) {
                    // The state is changed before update so the new value is sent. On failure it
                    // is reset to "10" so the local copy matches the server and the button still
                    // works.
                    model.setState("2");
                    model.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                // On success this opens the list and closes this screen; the list
                                // filters out waybills in state "10", so the submitted one now
                                // appears there.
                                startActivity(new Intent(WayActivity.this,WayListActivity.class));
                                finish();
                            } else {
                                model.setState("10");
                                ToastUtils.toast(WayActivity.this, "提交失败");
                            }
                        }
                    });
                }
            }
        });
        tv_gai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs a loaded model because its confirm handler reads and writes the
                // model's price.
                if (model != null) {
                    initDialog();
                }
            }
        });
    }

    /**
     * Matches on objectId and uses only the first result. It runs again after a successful price
     * change so the screen shows the saved values.
     */
    private void getData() {
        BmobQuery<WaybillModel> query = new BmobQuery<>();
        query.addWhereEqualTo("objectId", id);
        query.findObjects(new FindListener<WaybillModel>() {
            @Override
            public void done(List<WaybillModel> list, BmobException e) {
                // nothing to show when the query failed or found no waybill
                if (e != null || list == null || list.isEmpty()) {
                    return;
                }
                model = list.get(0);
                // Maps each known state code to the button text; a code not listed leaves tv_sub's
                // previous text unchanged.
                switch (model.getState()) {
                    case "0":
                        tv_sub.setText("未支付");
                        break;
                    case "1":
                        tv_sub.setText("已支付");
                        break;
                    case "2":
                        tv_sub.setText("待接单");
                        break;
                    case "3":
                        tv_sub.setText("在途中");
                        break;
                    case "4":
                        tv_sub.setText("已签收");
                        break;
                    case "5":
                        tv_sub.setText("已取消");
                        break;
                    case "10":
                        tv_sub.setText("提交");
                        break;
                }
                tv_address_1.setText(model.getAddressOne());
                tv_address_2.setText(model.getAddressTwo());
                // Type "0" selects the vehicle layout; any other value, including null, falls to
                // the cargo layout because TextUtils.equals returns false.
                if (TextUtils.equals("0", model.getType())) {
                    ll_volume.setVisibility(View.GONE);
                    ll_huozhong.setVisibility(View.GONE);
                    ll_car_type.setVisibility(View.VISIBLE);
                    vw_line_1.setVisibility(View.VISIBLE);
                    iv_car_img.setVisibility(View.VISIBLE);
                    ll_car_info.setVisibility(View.VISIBLE);
                    tv_fahuo_type.setText("发货类型：车型发货(" + model.getCarType() + ")");
                    tv_state.setText(model.getCarType());
                    // Picks the mipmap whose name matches the stored image name; an unlisted name
                    // leaves the ImageView showing whatever it had.
                    switch (model.getCarImg()) {
                        case "img_car_1":
                            iv_car_img.setImageResource(R.mipmap.img_car_1);
                            break;
                        case "img_car_6":
                            iv_car_img.setImageResource(R.mipmap.img_car_6);
                            break;
                        case "img_car_3":
                            iv_car_img.setImageResource(R.mipmap.img_car_3);
                            break;
                        case "img_car_4":
                            iv_car_img.setImageResource(R.mipmap.img_car_4);
                            break;
                        case "img_car_5":
                            iv_car_img.setImageResource(R.mipmap.img_car_5);
                            break;
                        case "img_car_2":
                            iv_car_img.setImageResource(R.mipmap.img_car_2);
                            break;
                    }
                    tv_weight.setText(model.getCarZhong());
                    tv_arrs.setText(model.getCarTiJi());
                    tv_length.setText(model.getCarChang());
                } else {
                    ll_volume.setVisibility(View.VISIBLE);
                    ll_huozhong.setVisibility(View.VISIBLE);
                    ll_car_type.setVisibility(View.GONE);
                    vw_line_1.setVisibility(View.GONE);
                    iv_car_img.setVisibility(View.GONE);
                    ll_car_info.setVisibility(View.GONE);
                    tv_fahuo_type.setText("发货类型：货物信息发货");
                    tv_huo_tiji.setText(model.getHuoTiJi());
                    tv_huo_zhong.setText(model.getHuoZhong());
                }
                tv_goods_type.setText(model.getGoodsType());
                // The same price fills both the freight field and the total field, prefixed with
                // ¥.
                tv_yunfei.setText("¥" + model.getPrice());
                tv_price.setText("¥" + model.getPrice());

            }
        });
    }

    /**
     * Builds a new dialog on each call. tv_one only dismisses it, and tv_two saves the typed
     * amount as the new price.
     */
    private void initDialog() {
        final Dialog priceDialog = new Dialog(this, R.style.dialog_loaing);
        priceDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dislog_choose_price, null));
        priceDialog.setCancelable(true);
        priceDialog.setCanceledOnTouchOutside(true);
        TextView tvOne = (TextView) priceDialog.findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) priceDialog.findViewById(R.id.tv_two);
        final EditText et_price = (EditText) priceDialog.findViewById(R.id.et_price);
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the trimmed text is stored as a string exactly as
                // typed, so "120" is saved as "120".
                String cashPrice = et_price.getText().toString().trim();
                if (TextUtils.isEmpty(cashPrice)) {
                    ToastUtils.toast(WayActivity.this, "请输入要更改的金额");
                    return;

                }
                // The old price is kept so that a failed update can restore the local model.
                final String price = model.getPrice();
                model.setPrice(cashPrice);
                model.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            priceDialog.dismiss();
                            ToastUtils.toast(WayActivity.this,"更改金额成功");
                            // Reloads from the server so the freight and total fields show the
                            // saved price.
                            getData();
                        } else {
                            model.setPrice(price);
                            ToastUtils.toast(WayActivity.this, "更改金额失败");
                        }
                    }
                });
            }
        });
        priceDialog.show();
    }

    /**
     * Entry point for other screens; the "id" extra it sets is what initView reads back.
     */
    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, WayActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        tv_address_1 = (TextView) findViewById(R.id.tv_address_1);
        tv_address_2 = (TextView) findViewById(R.id.tv_address_2);
        tv_fahuo_type = (TextView) findViewById(R.id.tv_fahuo_type);
        tv_huo_tiji = (TextView) findViewById(R.id.tv_huo_tiji);
        tv_huo_zhong = (TextView) findViewById(R.id.tv_huo_zhong);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_length = (TextView) findViewById(R.id.tv_length);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_arrs = (TextView) findViewById(R.id.tv_arrs);
        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_gai = (TextView) findViewById(R.id.tv_gai);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_sub = (TextView) findViewById(R.id.tv_sub);
        ll_volume = (LinearLayout) findViewById(R.id.ll_volume);
        ll_huozhong = (LinearLayout) findViewById(R.id.ll_huozhong);
        ll_car_type = (LinearLayout) findViewById(R.id.ll_car_type);
        ll_car_info = (LinearLayout) findViewById(R.id.ll_car_info);
        iv_car_img = (ImageView) findViewById(R.id.iv_car_img);
        vw_line_1 = findViewById(R.id.vw_line_1);
    }
}
