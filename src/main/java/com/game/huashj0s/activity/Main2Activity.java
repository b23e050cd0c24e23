/*
 * Builds a shipping order (waybill) from one of two entry modes and saves it through Bmob. The
 * type and isCar fields record the mode: car mode ("0") takes a vehicle picked from the parallel
 * car arrays, and goods mode ("1") takes a typed volume and weight. Address fields are filled
 * either by typing or by results from AddressManagerActivity, handled in onActivityResult. The
 * submit listener checks the fields the current mode needs, fills a WaybillModel, saves it, and on
 * success opens WayActivity with the new object id. A left DrawerLayout hosts a MineFragment as a
 * side menu.
 */
package com.game.huashj0s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;
import com.game.huashj0s.fragment.MineFragment;
import com.game.huashj0s.model.AddressModel;
import com.game.huashj0s.model.WaybillModel;

import java.util.Calendar;
import java.util.TimeZone;

public class Main2Activity extends AppCompatActivity {
    private LinearLayout ll_car_info;
    private View vw_line_1;
    private LinearLayout ll_car_type;
    private TextView tv_state;
    private TextView tv_length;
    private TextView tv_weight;
    private TextView tv_goods;
    private TextView tv_arrs;
    private TextView tv_login;
    private LinearLayout ll_volume;
    private LinearLayout ll_scale;
    private EditText et_scale;
    private EditText et_name;
    private EditText et_address_1;
    private EditText et_address_2;
    private EditText et_consign_info;
    private View vw_line;
    private ImageView iv_car_img;
    private EditText et_volume;
    private LinearLayout ll_info;
    private ImageView iv_header;
    private TextView tv_people;
    private TextView tv_title;
    private TextView tv_type;
    /**
     * Public, unlike the other views, so code holding this activity can open or close the side
     * drawer directly.
     */
    public DrawerLayout drawerlayout;
    private MineFragment menu_fragment;
    private ImageView iv_address_next_1;
    private ImageView iv_address_next_2;
    /**
     * carTypes, carLengths, carWeights, carInfos, carImgs and cars are parallel arrays indexed by
     * currentIndex. They must keep the same length and order, or a pick shows mismatched details
     * or runs past an array's end.
     */
    private String[] carTypes = {
            "平板", "厢式货车", "高栏",
            "高顶金顺", "小面", "冷藏车"
    };

    private String[] carLengths = {
            "1.85米", "2.65米", "2.65米", "2.70米", "1.80米", "2.10米",
    };

    private String[] carWeights = {
            "0.70吨", "1.50吨", "1.50吨", "1.50吨", "0.80吨", "1.10吨",
    };

    private String[] carInfos = {
            "1.85*1.4*1.6", "2.65*1.45*1.55", "2.65*1.45*1.7", "2.7*1.5*1.8",
            "1.8*1.3*1.3", "2.1*1.4*1.2"
    };

    private int[] carImgs = {
            R.mipmap.img_car_1, R.mipmap.img_car_6, R.mipmap.img_car_3,
            R.mipmap.img_car_4, R.mipmap.img_car_5, R.mipmap.img_car_2
    };
    /**
     * Index of the last vehicle picked in selectCar, shared by every car array. It starts at 0, so
     * before any pick the first entry's image name is what submit would store.
     */
    private int currentIndex = 0;
    /**
     * Mode code written to the waybill: "0" for car mode, "1" for goods mode. Submit validates and
     * fills fields according to this value.
     */
    private String type = "0";
    /**
     * Mirrors type as a boolean for the toggle button. toCarType and toGoodsType always set both
     * together, so the toggle and the submit checks agree on the mode.
     */
    private boolean isCar = true;
    /**
     * Resource names saved as text in the waybill's car image field. Each entry matches the
     * carImgs id at the same index, so the saved name and the shown picture stay the same vehicle.
     */
    private String[] cars = {
            "img_car_1", "img_car_6", "img_car_3",
            "img_car_4", "img_car_5", "img_car_2"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_2);
        // initView must run first: every listener set up in initListener is attached to a view
        // that initView looks up.
        initView();
        initListener();
    }

    private void initListener() {
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCar();
            }
        });

        // Switches between the two modes. When currently in car mode it moves to goods mode, and
        // the other way round.
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCar) {
                    toGoodsType();
                } else {
                    toCarType();
                }
            }
        });

        tv_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CateActivity.startAction(Main2Activity.this);
            }
        });

        iv_address_next_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, AddressManagerActivity.class);
                // Both address buttons send the same "index" extra. Only the request code tells
                // which field the result fills: 2 for the sender field, 3 for the receiver field.
                intent.putExtra("index", 101);
                startActivityForResult(intent, 2);
            }
        });

        iv_address_next_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, AddressManagerActivity.class);
                intent.putExtra("index", 101);
                startActivityForResult(intent, 3);
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All inputs are read whatever the mode; the checks and setters below use only the
                // ones the current mode needs.
                String volume = et_volume.getText().toString().trim();
                String scale = et_scale.getText().toString().trim();
                String carType = tv_state.getText().toString().trim();
                String length = tv_length.getText().toString().trim();
                String weight = tv_weight.getText().toString().trim();
                String arrs = tv_arrs.getText().toString().trim();
                String goods = tv_goods.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String addressOne = et_address_1.getText().toString().trim();
                String addressTwo = et_address_2.getText().toString().trim();
                String price = et_consign_info.getText().toString().trim();

                // In car mode only the length label is checked, and it is filled by a picker
                // choice. Type, weight and dimensions are filled by the same pick, so they are not
                // checked one by one.
                if (TextUtils.equals("0", type)) {
                    if (TextUtils.isEmpty(length)) {
                        ToastUtils.toast(Main2Activity.this, "请选择车型");
                        return;
                    }
                } else {
                    // In goods mode both volume and weight must be typed. The car labels are
                    // ignored even if a vehicle was picked earlier.
                    if (TextUtils.isEmpty(volume)) {
                        ToastUtils.toast(Main2Activity.this, "请输入商品体积");
                        return;
                    }

                    if (TextUtils.isEmpty(scale)) {
                        ToastUtils.toast(Main2Activity.this, "请输入商品重量");
                        return;
                    }
                }

                // The checks below apply to both modes and run in on-screen order. The first empty
                // field shows a toast and stops the submit, so only one message appears at a time.
                if (TextUtils.isEmpty(goods)) {
                    ToastUtils.toast(Main2Activity.this, "请选择品类");
                    return;
                }

                if (TextUtils.isEmpty(addressOne)) {
                    ToastUtils.toast(Main2Activity.this, "请选择或输入发货地址");
                    return;
                }

                if (TextUtils.isEmpty(addressTwo)) {
                    ToastUtils.toast(Main2Activity.this, "请选择或输入收货地址");
                    return;
                }

                if (TextUtils.isEmpty(price)) {
                    ToastUtils.toast(Main2Activity.this, "请输入总金额");
                    return;
                }

                final WaybillModel model = new WaybillModel();
                model.setAddressOne(addressOne);
                model.setAddressTwo(addressTwo);

                // Only one mode's fields are set on the model, so a saved waybill carries either
                // vehicle details or goods volume and weight, never both.
                if (TextUtils.equals("0", type)) {
                    model.setCarType(carType);
                    model.setCarChang(length);
                    model.setCarZhong(weight);
                    model.setCarTiJi(arrs);
                    // Stores the image resource name, not the id. For example, after picking index
                    // 1 the value is "img_car_6".
                    model.setCarImg(cars[currentIndex]);
                } else {
                    model.setHuoTiJi(volume);
                    model.setHuoZhong(scale);
                }

                model.setGoodsType(goods);
                // The goods name is optional, and an empty value is left unset rather than saved
                // as "".
                if (!TextUtils.isEmpty(name)) {
                    model.setGoodsName(name);
                }
                model.setPrice(price);
                model.setType(type);
                // Every new waybill is saved with state "10", together with the mode code chosen
                // above.
                model.setState("10");

                // The order number is the fixed prefix followed by the hour and the minute in
                // GMT+8, with no zero padding. At 3:07 the suffix is "37", and Calendar.HOUR gives
                // the 12-hour value (0–11).
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                model.setOrderNo("JZY28990105" + String.valueOf(calendar.get(Calendar.HOUR)) +
                        String.valueOf(calendar.get(Calendar.MINUTE)));
                // The save runs asynchronously. The model is final so the callback can read the
                // object id Bmob assigns once the save succeeds.
                model.save(new SaveListener<String>() {
                    @Override
                    public void done(String s, BmobException e) {
                        // Only a successful save moves on to WayActivity; on an error the user
                        // stays on this screen with the inputs unchanged.
                        if (e == null) {
                            WayActivity.startAction(Main2Activity.this, model.getObjectId());
                        }
                    }
                });
            }

        });
    }

    private void selectCar() {
        // Shows the carTypes names in a non-looping picker. The chosen index drives every parallel
        // array, so all the labels and the image change together.
        SinglePicker<String> picker = new SinglePicker<>(this, carTypes);
        picker.setWheelModeEnable(false);
        picker.setCanLoop(false);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // For example, picking index 1 shows "厢式货车", length "2.65米", weight "1.50吨",
                // dimensions "2.65*1.45*1.55" and the img_car_6 picture.
                currentIndex = index;
                tv_state.setText(carTypes[currentIndex]);
                tv_length.setText(carLengths[currentIndex]);
                iv_car_img.setImageResource(carImgs[currentIndex]);
                tv_weight.setText(carWeights[currentIndex]);
                tv_arrs.setText(carInfos[currentIndex]);
            }
        });
        picker.show();
    }


    private void toCarType() {
        // Car mode: hides the volume and weight rows with their divider, and shows the vehicle
        // row, its divider, the car image and the vehicle details. toGoodsType does the exact
        // reverse.
        isCar = true;
        tv_title.setText("请选择车型参数");
        tv_type.setText("使用货物信息发货");
        type = "0";
        ll_volume.setVisibility(View.GONE);
        vw_line.setVisibility(View.GONE);
        ll_scale.setVisibility(View.GONE);
        ll_car_type.setVisibility(View.VISIBLE);
        vw_line_1.setVisibility(View.VISIBLE);
        iv_car_img.setVisibility(View.VISIBLE);
        ll_car_info.setVisibility(View.VISIBLE);
    }

    private void toGoodsType() {
        isCar = false;
        tv_title.setText("货物基本信息");
        tv_type.setText("使用车型发货");
        type = "1";
        ll_volume.setVisibility(View.VISIBLE);
        vw_line.setVisibility(View.VISIBLE);
        ll_scale.setVisibility(View.VISIBLE);
        ll_car_type.setVisibility(View.GONE);
        vw_line_1.setVisibility(View.GONE);
        iv_car_img.setVisibility(View.GONE);
        ll_car_info.setVisibility(View.GONE);
    }

    /**
     * Looks up every view used by the listeners, then places a fresh MineFragment into the fl_menu
     * container of the drawer.
     */
    private void initView() {
        iv_address_next_1 = (ImageView) findViewById(R.id.iv_address_next_1);
        iv_address_next_2 = (ImageView) findViewById(R.id.iv_address_next_2);
        ll_car_info = (LinearLayout) findViewById(R.id.ll_car_info);
        vw_line_1 = findViewById(R.id.vw_line_1);
        ll_car_type = (LinearLayout) findViewById(R.id.ll_car_type);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_length = (TextView) findViewById(R.id.tv_length);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_arrs = (TextView) findViewById(R.id.tv_arrs);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_login = (TextView) findViewById(R.id.tv_login);
        ll_volume = (LinearLayout) findViewById(R.id.ll_volume);
        ll_scale = (LinearLayout) findViewById(R.id.ll_scale);
        et_scale = (EditText) findViewById(R.id.et_scale);
        et_name = (EditText) findViewById(R.id.et_name);
        et_address_1 = (EditText) findViewById(R.id.et_address_1);
        et_address_2 = (EditText) findViewById(R.id.et_address_2);
        et_consign_info = (EditText) findViewById(R.id.et_consign_info);
        vw_line = findViewById(R.id.vw_line);
        iv_car_img = (ImageView) findViewById(R.id.iv_car_img);
        et_volume = (EditText) findViewById(R.id.et_volume);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_type);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        menu_fragment = new MineFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_menu, menu_fragment).commit();

        ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the info area opens the left drawer. The check keeps an already open
                // drawer from being opened again.
                if (!drawerlayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerlayout.openDrawer(Gravity.LEFT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. A missing Intent or missing extras, as when the user
        // backs out, leaves the field unchanged. Request code 1 carries a category string under
        // "result", and 2 or 3 carry a serialized AddressModel under "model".
        if (requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                String text = data.getExtras().getString("result");
                if (!TextUtils.isEmpty(text)) {
                    tv_goods.setText(text);
                }
            }
        } else if (requestCode == 2) {
            if (data != null && data.getExtras() != null) {
                AddressModel addressModel = (AddressModel) data.getExtras().getSerializable("model");

                if (addressModel != null) {
                    // The address text is the title joined directly to the description with no
                    // separator. The user can still edit it, because it goes into an EditText.
                    et_address_1.setText(addressModel.getTitle() + addressModel.getDesc());
                }
            }
        } else if (requestCode == 3) {
            if (data != null && data.getExtras() != null) {
                AddressModel addressModel = (AddressModel) data.getExtras().getSerializable("model");

                if (addressModel != null) {
                    et_address_2.setText(addressModel.getTitle() + addressModel.getDesc());
                }
            }
        }
    }
}
