/*
 * Second step of the verification flow: the user picks a vehicle type and a plate colour from
 * fixed lists and types a load weight and a plate number. Next checks these four values in order
 * and stops at the first missing one with a toast. When all are present, it tells AuthActivity to
 * show page 2 and sets the document-information title.
 */
package com.game.huashj0s.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.candj.base.Utils.ToastUtils;
import com.candj.base.customView.BaseFragment;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.AuthActivity;

public class AuthTwoFragment extends BaseFragment {
    private TextView tv_type, tv_code_type, tv_next;
    /**
     * Vehicle types offered by the picker; the picked index is read back from this array.
     */
    private String[] cars = new String[]{"平板", "厢式货车", "高顶全顺", "小面", "高栏", "冷藏车", "油罐车", "半挂车"};
    /**
     * Plate colours offered by the picker; the picked index is read back from this array.
     */
    private String[] codes = new String[]{"蓝色", "黄色", "渐变绿色", "黄绿双拼色"};
    private String codeType;
    private String carType;
    /**
     * et_name holds the load weight, as the next handler reads it.
     */
    private EditText et_name, et_code;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_two;
    }

    /**
     * Called from onActivityCreated, when getView() is available, so lookups and listeners are set
     * once per view creation.
     */
    private void initView() {
        tv_type = (TextView) getView().findViewById(R.id.tv_type);
        tv_code_type = (TextView) getView().findViewById(R.id.tv_code_type);
        et_code = (EditText) getView().findViewById(R.id.et_code);
        tv_next = (TextView) getView().findViewById(R.id.tv_next);
        et_name = (EditText) getView().findViewById(R.id.et_name);

        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCar();
            }
        });

        tv_code_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCode();
            }
        });


        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so input of only spaces counts as empty.
                String weight = et_name.getText().toString().trim();
                String code = et_code.getText().toString().trim();


                // Picked values are checked before typed ones, so with nothing filled in the user
                // first sees the vehicle-type prompt.
                if (TextUtils.isEmpty(carType)) {
                    ToastUtils.toast(getContext(), "请选择车辆类型");
                    return;
                }

                if (TextUtils.isEmpty(codeType)) {
                    ToastUtils.toast(getContext(), "请选择牌照类型");
                    return;
                }

                if (TextUtils.isEmpty(weight)) {
                    ToastUtils.toast(getContext(), "请输入载荷重量");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.toast(getContext(), "请输入车牌号码");
                    return;
                }

                ((AuthActivity) getActivity()).select(2);
                ((AuthActivity) getActivity()).setTitle("证件信息");

            }
        });

    }

    /**
     * Flat, non-looping picker; a pick updates both the label and carType, which the next check
     * reads.
     */
    private void selectCar() {
        SinglePicker<String> picker = new SinglePicker<>(getActivity(), cars);
        picker.setWheelModeEnable(false);
        picker.setCanLoop(false);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_type.setText(cars[index]);
                carType = cars[index];
            }
        });
        picker.show();
    }

    /**
     * Same pattern as selectCar for the plate colour, writing codeType.
     */
    private void selectCode() {
        SinglePicker<String> picker = new SinglePicker<>(getActivity(), codes);
        picker.setWheelModeEnable(false);
        picker.setCanLoop(false);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_code_type.setText(codes[index]);
                codeType = codes[index];
            }
        });
        picker.show();
    }
}
