/*
 * Shows one delivery order passed in through the intent and lets the user move it forward.
 * startAction puts the order into the "model" extra, and onCreate calls initView, which reads that
 * extra and binds the views. It then calls initData, which fills the screen and wires the buttons
 * according to the order's state string. State "1" offers confirm-pickup and pickup-exception
 * actions, and state "2" offers confirm-delivery and delivery-exception actions. Each of these
 * writes a new state to the shared model, saves it with the Bmob update call and closes the screen
 * on success. Two phone icons show reusable dialogs that hand the start or end phone number to the
 * dialer.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;
import com.game.huashj0s.model.LOrderModel;

import java.util.Calendar;
import java.util.TimeZone;

public class LOrderDetailActivity extends AppCompatActivity {

    private TextView tv_state;
    private TextView tv_state_time;

    private TextView tv_title_1;
    private TextView tv_address_1;

    private TextView tv_desc;
    private TextView tv_price;
    private TextView tv_price_s;

    private TextView tv_title_2;
    private TextView tv_address_2;

    private TextView tv_time_1;
    private TextView tv_time_2;
    private TextView tv_time_3;

    private TextView tv_button_1;
    private TextView tv_button_2;

    private ImageView iv_state;

    private ImageView iv_fa_tel;
    private ImageView iv_da_tel;

    private LinearLayout ll_bottom;

    /**
     * The order being shown. It is loaded from the intent in initView and changed in place by
     * every action before saving, so all handlers share this one object.
     */
    private LOrderModel model;

    /**
     * Call-confirmation dialogs for the start and end phone numbers. They are built once by
     * initStartDialog and initEndDialog and reused on every icon tap.
     */
    private Dialog startDialog;
    private Dialog endDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l_order_detal);
        // initView must run first, because it loads model, which initData dereferences at once.
        initView();
        initData();
    }

    /**
     * Reason labels for the two exception pickers. The listeners ignore the picked index and item,
     * so any choice writes the same state.
     */
    private String[] qus = {"超出自身运载能力", "联系不上取件方", "商品损坏", "其他"};
    private String[] songs = {"送达地址写错", "联系不上收获方", "商品损坏", "其他"};

    private void selectQu() {
        // Non-looping list picker over qus. Picking any reason marks the order with state "10" and
        // saves it.
        SinglePicker picker = new SinglePicker<>(this, qus);
        picker.setWheelModeEnable(false);
        picker.setCanLoop(false);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int i, Object o) {
                // pickup exception
                model.setState("10");
                // The save is asynchronous. The screen closes only if it succeeds; on failure a
                // toast appears and the screen stays open, while model already holds the new
                // state.
                model.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (null == e) {
                            ToastUtils.toast(LOrderDetailActivity.this, "取件异常已上报");
                            finish();
                        } else {
                            ToastUtils.toast(LOrderDetailActivity.this, "操作失败");
                        }
                    }
                });
            }
        });
        picker.show();
    }

    private void selectSong() {
        // Same flow as selectQu, but over songs and writing state "11".
        SinglePicker picker = new SinglePicker<>(this, songs);
        picker.setWheelModeEnable(false);
        picker.setCanLoop(false);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int i, Object o) {
                // delivery exception
                model.setState("11");
                model.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (null == e) {
                            ToastUtils.toast(LOrderDetailActivity.this, "送达异常已上报");
                            finish();
                        } else {
                            ToastUtils.toast(LOrderDetailActivity.this, "操作失败");
                        }
                    }
                });
            }
        });
        picker.show();
    }

    private void initData() {
        // Only states "0" to "3" have a case. Any other value, such as "10" or "11", leaves the
        // header text, icon and bottom bar as the layout defines them.
        switch (model.getState()) {
            case "0":
                tv_state.setText("待接单");
                tv_state_time.setText("接单后，需要在规定时间内送达");
                // State "0" has no actions here, so the bottom bar is hidden.
                ll_bottom.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.icon_detail_1);
                break;
            case "1":
                tv_state.setText("待取货");
                tv_state_time.setText("尽快取货，超时会影响后续接单");
                ll_bottom.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.mipmap.icon_detail_3);
                tv_button_1.setText("确认取件");
                tv_button_2.setText("取件异常");
                // Confirm pickup asks first through initQuDialog, which moves the order to "2".
                // The second button opens the pickup-exception picker.
                tv_button_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initQuDialog();
                    }
                });
                tv_button_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectQu();
                    }
                });
                break;
            case "2":
                tv_state.setText("待送达");
                tv_state_time.setText("尽快送达，超时会影响后续接单");
                ll_bottom.setVisibility(View.VISIBLE);
                tv_button_1.setText("确认送达");
                tv_button_2.setText("送达异常");
                iv_state.setImageResource(R.mipmap.icon_detail_3);
                // Confirm delivery asks first through initSongDialog, which moves the order to
                // "3". The second button opens the delivery-exception picker.
                tv_button_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initSongDialog();
                    }
                });
                tv_button_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectSong();
                    }
                });
                break;
            case "3":
                tv_state.setText("已完成");
                tv_state_time.setText("等待客户评价");
                // A finished order offers no further actions.
                ll_bottom.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.icon_detail_4);
                break;
        }


        tv_title_1.setText(model.getStartTitle());
        tv_address_1.setText(model.getStartAddress());

        tv_desc.setText(model.getGoodsInfo());
        // The unit character is appended to whatever the getters return, with no number
        // formatting.
        tv_price.setText(model.getGoodsPrice() + "元");
        tv_price_s.setText(model.getServicePrice() + "元");

        tv_title_2.setText(model.getEndTitle());
        tv_address_2.setText(model.getEndAddress());

        // A null or empty step time shows the dashed placeholder instead; the same rule applies to
        // all three times.
        if (!TextUtils.isEmpty(model.getTimeOne())) {
            tv_time_1.setText(model.getTimeOne());
        } else {
            tv_time_1.setText("- - ：- -");
        }

        if (!TextUtils.isEmpty(model.getTimeTwo())) {
            tv_time_2.setText(model.getTimeTwo());
        } else {
            tv_time_2.setText("- - ：- -");
        }

        if (!TextUtils.isEmpty(model.getTimeThree())) {
            tv_time_3.setText(model.getTimeThree());
        } else {
            tv_time_3.setText("- - ：- -");
        }

        // Both call dialogs are built here, after model is loaded, because their prompts embed the
        // phone numbers. The icon listeners below only show them.
        initStartDialog();
        initEndDialog();

        iv_fa_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDialog.show();
            }
        });
        iv_da_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endDialog.show();
            }
        });

    }

    private void initQuDialog() {
        // Unlike the call dialogs, this confirmation is inflated anew on each tap and is not kept
        // in a field.
        final Dialog dialog = new Dialog(this, R.style.dialog_loaing);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);

        TextView tv_top = (TextView) mView.findViewById(R.id.pay_type_label);
        tv_top.setText("确认已取件吗？");

        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // buttonOne only dismisses; buttonTwo confirms the pickup.
        Button buttonOne = (Button) dialog.findViewById(R.id.method_one);
        Button buttonTwo = (Button) dialog.findViewById(R.id.method_two);
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Pickup confirmed: the state moves from "1" to "2" and timeTwo records the pickup
                // time.
                model.setState("2");
                Calendar calendar = Calendar.getInstance();
                // Clock fields are read in a fixed UTC+8 zone, whatever the device's own zone is.
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                // HOUR_OF_DAY is the 24-hour field, and the minute is zero-padded.
                // For example, 14:05 is stored as "14：05" with a full-width colon.
                String h = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                String f = String.format("%02d", calendar.get(Calendar.MINUTE));
                model.setTimeTwo(h + "：" + f);
                model.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (null == e) {
                            ToastUtils.toast(LOrderDetailActivity.this, "确认取件成功，快去送达客户吧！");
                            finish();
                        } else {
                            ToastUtils.toast(LOrderDetailActivity.this, "操作失败");
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    private void initSongDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_loaing);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);

        TextView tv_top = (TextView) mView.findViewById(R.id.pay_type_label);
        tv_top.setText("确认已送达吗？");

        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Button buttonOne = (Button) dialog.findViewById(R.id.method_one);
        Button buttonTwo = (Button) dialog.findViewById(R.id.method_two);
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Delivery confirmed: the state moves from "2" to "3" and timeThree records the
                // delivery time.
                model.setState("3");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                // The hour is not padded, so 9:07 becomes "9：07" while the minute keeps two
                // digits.
                String h = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                String f = String.format("%02d", calendar.get(Calendar.MINUTE));
                model.setTimeThree(h + "：" + f);
                model.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (null == e) {
                            ToastUtils.toast(LOrderDetailActivity.this, "确认送达成功，等待客户评价");
                            finish();
                        } else {
                            ToastUtils.toast(LOrderDetailActivity.this, "操作失败");
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    private void initStartDialog() {
        // The dialog is built only once, so its prompt keeps the number read at first build. Later
        // calls return without rebuilding it.
        if (startDialog == null) {
            startDialog = new Dialog(this, R.style.dialog_loaing);
            View mView = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);

            TextView tv_top = (TextView) mView.findViewById(R.id.pay_type_label);
            tv_top.setText("要拨打客服电话  " + model.getStartPhone() + "吗？");

            startDialog.setContentView(mView);
            startDialog.setCancelable(true);
            startDialog.setCanceledOnTouchOutside(true);
            Button buttonOne = (Button) startDialog.findViewById(R.id.method_one);
            Button buttonTwo = (Button) startDialog.findViewById(R.id.method_two);
            buttonOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDialog.dismiss();
                }
            });
            buttonTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:"
                            + model.getStartPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    startDialog.dismiss();
                }
            });

        }
    }

    private void initEndDialog() {
        // Mirror of initStartDialog, but for the end phone number.
        if (endDialog == null) {
            endDialog = new Dialog(this, R.style.dialog_loaing);
            View mView = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
            TextView tv_top = (TextView) mView.findViewById(R.id.pay_type_label);
            tv_top.setText("要拨打客服电话  " + model.getEndPhone() + "吗？");
            endDialog.setContentView(mView);
            endDialog.setCancelable(true);
            endDialog.setCanceledOnTouchOutside(true);
            Button buttonOne = (Button) endDialog.findViewById(R.id.method_one);
            Button buttonTwo = (Button) endDialog.findViewById(R.id.method_two);
            buttonOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    endDialog.dismiss();
                }
            });
            buttonTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:"
                            + model.getEndPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    endDialog.dismiss();
                }
            });
        }
    }


    /**
     * Entry point for callers. It passes the order under the "model" key, which initView reads
     * back with getSerializableExtra.
     */
    public static void startAction(Context context, LOrderModel model) {
        Intent intent = new Intent(context, LOrderDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    private void initView() {
        // This must run before any view is filled, since every later step reads model.
        model = (LOrderModel) getIntent().getSerializableExtra("model");
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_state_time = (TextView) findViewById(R.id.tv_state_time);

        tv_title_1 = (TextView) findViewById(R.id.tv_title_1);
        tv_address_1 = (TextView) findViewById(R.id.tv_address_1);

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_s = (TextView) findViewById(R.id.tv_price_s);

        tv_title_2 = (TextView) findViewById(R.id.tv_title_2);
        tv_address_2 = (TextView) findViewById(R.id.tv_address_2);

        tv_time_1 = (TextView) findViewById(R.id.tv_time_1);
        tv_time_2 = (TextView) findViewById(R.id.tv_time_2);
        tv_time_3 = (TextView) findViewById(R.id.tv_time_3);

        tv_button_1 = (TextView) findViewById(R.id.tv_button_1);
        tv_button_2 = (TextView) findViewById(R.id.tv_button_2);

        iv_state = (ImageView) findViewById(R.id.iv_state);
        iv_fa_tel = (ImageView) findViewById(R.id.iv_fa_tel);
        iv_da_tel = (ImageView) findViewById(R.id.iv_da_tel);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

    }
}
