/*
 * First step of a verification flow: it collects the driver's real name, the licence number, the
 * licence class, and front and back photos of the licence. Tapping either photo slot opens a
 * single-image picker with its own request code. setImageUrl1 and setImageUrl2 store a path and
 * show it in the matching slot. Next checks the fields in a fixed order and stops at the first gap
 * with a toast. When all pass, it tells AuthActivity to show page 1 and sets the
 * vehicle-information title.
 */
package com.game.huashj0s.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.candj.base.Utils.ToastUtils;
import com.candj.base.customView.BaseFragment;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.AuthActivity;
import com.game.huashj0s.utils.Validator;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

public class AuthOneFragment extends BaseFragment {
    private EditText et_name, et_code;
    private TextView tv_level, tv_next;
    private ImageView iv_zb_1, iv_zb_2;

    /**
     * Choices for the class picker, in display order; the picked index is read back from this same
     * array.
     */
    private String[] licenseLevels = new String[]{"A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4", "C5", "D", "E", "F"};
    /**
     * Null until setImageUrl1 is called; the next check treats null or empty as not uploaded.
     */
    private String ImageUrl1;

    /**
     * Loads into iv_zb_1, which initView assigns, so call this only after onActivityCreated has
     * run and while the fragment is attached.
     */
    public void setImageUrl1(String imageUrl1) {
        this.ImageUrl1 = imageUrl1;
        Glide.with(getContext()).load(ImageUrl1).into(iv_zb_1);
    }

    public void setImageUrl2(String imageUrl2) {
        this.ImageUrl2 = imageUrl2;
        Glide.with(getContext()).load(ImageUrl2).into(iv_zb_2);
    }

    private String ImageUrl2;
    /**
     * Written only by the class picker, so it stays empty until the user picks a class.
     */
    private String codeLevel;


    /**
     * initView needs getView(), which is available by now, so views and listeners are wired here
     * once per view creation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        et_name = (EditText) getView().findViewById(R.id.et_name);
        et_code = (EditText) getView().findViewById(R.id.et_code);
        tv_level = (TextView) getView().findViewById(R.id.tv_level);
        tv_next = (TextView) getView().findViewById(R.id.tv_next);
        iv_zb_1 = (ImageView) getView().findViewById(R.id.iv_zb_1);
        iv_zb_2 = (ImageView) getView().findViewById(R.id.iv_zb_2);

        iv_zb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker set to one image with no camera tile; REQUEST_LIST_CODE_0 marks the
                // result as the front photo.
                ISListConfig config = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(false)
                        // 是否记住上次选中的图片
                        .rememberSelected(true)
                        // “确定”按钮背景色
                        .btnBgColor(Color.GRAY)
                        // “确定”按钮文字颜色
                        .btnTextColor(Color.BLUE)
                        // 状态栏颜色
                        .statusBarColor(Color.parseColor("#fd4758"))
                        // 返回图标ResId
                        .backResId(R.mipmap.back)
                        // 标题
                        .title("图片选择")
                        // 标题文字颜色
                        .titleColor(Color.parseColor("#333333"))
                        // TitleBar背景色
                        .titleBgColor(Color.parseColor("#ffffff"))
                        // 第一个是否显示相机
                        .needCamera(false)
                        // 最大选择图片数量
                        .maxNum(1)
                        .build();

                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(getActivity(), config, AuthActivity.REQUEST_LIST_CODE_0);
            }
        });


        iv_zb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker setup as the front photo; only the request code,
                // REQUEST_LIST_CODE_1, differs, marking the result as the back photo.
                ISListConfig config = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(false)
                        // 是否记住上次选中的图片
                        .rememberSelected(true)
                        // “确定”按钮背景色
                        .btnBgColor(Color.GRAY)
                        // “确定”按钮文字颜色
                        .btnTextColor(Color.BLUE)
                        // 状态栏颜色
                        .statusBarColor(Color.parseColor("#fd4758"))
                        // 返回图标ResId
                        .backResId(R.mipmap.back)
                        // 标题
                        .title("图片选择")
                        // 标题文字颜色
                        .titleColor(Color.parseColor("#333333"))
                        // TitleBar背景色
                        .titleBgColor(Color.parseColor("#ffffff"))
                        // 第一个是否显示相机
                        .needCamera(false)
                        // 最大选择图片数量
                        .maxNum(1)
                        .build();

                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(getActivity(), config, AuthActivity.REQUEST_LIST_CODE_1);
            }
        });


        tv_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLicenseLevel();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so a field holding only spaces counts as empty.
                String name = et_name.getText().toString().trim();
                String code = et_code.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    ToastUtils.toast(getContext(), "请填写您的真实姓名");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.toast(getContext(), "请输入证件号码");
                    return;
                }

                // The format check is left to Validator.isLicense and runs only once the number is
                // known to be non-empty.
                if (!Validator.isLicense(code)) {
                    ToastUtils.toast(getContext(), "输入的驾驶证号码格式不对");
                    return;
                }

                // Check order decides which toast appears. With a valid name and number but no
                // class and no photos, the user sees the class prompt first.
                if (TextUtils.isEmpty(codeLevel)) {
                    ToastUtils.toast(getContext(), "请选择驾照等级");
                    return;
                }

                // Photos are checked last. Once both paths are set, the host activity moves to
                // step index 1 and changes its title.
                if (TextUtils.isEmpty(ImageUrl1)) {
                    ToastUtils.toast(getContext(), "请上传驾驶证正面照");
                    return;
                }
                if (TextUtils.isEmpty(ImageUrl2)) {
                    ToastUtils.toast(getContext(), "请上传驾驶证背面照");
                    return;
                }
                ((AuthActivity) getActivity()).select(1);
                ((AuthActivity) getActivity()).setTitle("车辆信息");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_one;
    }


    /**
     * Opens a flat, non-looping list of licenseLevels. A pick writes both the label and codeLevel,
     * so what is shown and what is validated stay the same.
     */
    private void selectLicenseLevel() {
        SinglePicker<String> picker = new SinglePicker<>(getActivity(), licenseLevels);
        picker.setWheelModeEnable(false);
        picker.setCanLoop(false);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_level.setText(licenseLevels[index]);
                codeLevel = licenseLevels[index];
            }
        });
        picker.show();
    }

}
