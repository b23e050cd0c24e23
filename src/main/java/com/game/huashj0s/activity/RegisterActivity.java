/*
 * Registers a new student user with Bmob. The form gathers a school chosen from a fixed list,
 * name, student code, email, a password entered twice, a student ID image picked from the gallery
 * and agreement to the terms. The picker callbacks and the checkbox write the school, imagePath
 * and isAgree fields, which register later checks. register validates the fields in a fixed order,
 * stopping at the first failure, then calls signUp; on success it opens RegisterSuccessActivity
 * and closes this screen.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.bumptech.glide.Glide;
import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;
import com.game.huashj0s.model.UserModel;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

public class RegisterActivity extends AppCompatActivity {
    private TextView tvSchool;
    private EditText etName;
    private EditText etCode;
    private EditText etEmail;
    private EditText etPassword;
    private EditText etConfirmPassword;
    private ImageView ivIdCard;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private Button submitButton;
    /**
     * The picker's choices; the index the picker returns maps straight into this array.
     */
    private String[] schools = {"大连理工大学", "大连海事大学", "东北财经大学", "辽宁师范大学",
            "沈阳音乐学院大连分院", "大连东软信息学院", "中国人民解放军海军大连舰船学院", "大连理工大学城市学院", "辽宁对外经贸学院", "大连外国语学院",};
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;
    /**
     * Mirrors the agreement checkbox and starts false, so register refuses until the box is
     * checked.
     */
    private boolean isAgree = false;

    /**
     * Set only when the image picker returns a result; register requires it to be non-empty.
     */
    private String imagePath;

    /**
     * Set only by the picker callback, and it is this field, not tvSchool's text, that register
     * checks.
     */
    private String school;

    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // initView must run before initListener, which attaches listeners to the views it finds.
        initView();
        initListener();

    }

    private void initListener() {
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page from a bundled HTML asset, with its title.
                AgreementActivity.startAction(RegisterActivity.this, "入驻申请协议", "file:///android_asset/register_agreement.html");
            }
        });

        tvSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSchool();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });

        // Single-image picker with no camera; unlike the avatar picker, it asks for no crop, so
        // the image comes back as picked.
        ivIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 自由配置项
                ISListConfig config = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(false)
                        // 是否记住上次选中记录
                        .rememberSelected(true)
                        // “确定”按钮背景色
                        .btnBgColor(Color.GRAY)
                        // “确定”按钮文字颜色
                        .btnTextColor(Color.BLUE)
                        // 状态栏颜色
                        .statusBarColor(Color.parseColor("#413004"))
                        // 返回图标ResId
                        .backResId(R.mipmap.back)
                        // 标题
                        .title("图片选择")
                        // 标题文字颜色
                        .titleColor(Color.parseColor("#333333"))
                        // TitleBar背景色
                        .titleBgColor(Color.parseColor("#ffffff"))

                        // 是否显示相机

                        .needCamera(false)
                        // 最大选择图片数量
                        .maxNum(1)
                        .build();

                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(RegisterActivity.this, config, REQUEST_LIST_CODE);
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // All inputs are trimmed, so a field holding only spaces counts as empty.
        String name = etName.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        String confirm_password = etConfirmPassword.getText().toString().trim();

        // Checks run in this order: school, name, code, email, password, confirmation match,
        // image, agreement. The first one that fails shows its toast and returns before any
        // network call; for example, with every field filled but the box unchecked, only the
        // agreement toast appears.
        if (TextUtils.isEmpty(school)) {
            ToastUtils.toast(this, "请选择服务的高校");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.toast(this, "请输入您的真实姓名");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.toast(this, "请输入学号");
            return;
        }

        if (TextUtils.isEmpty(email)) {
            ToastUtils.toast(this, "请输入邮箱");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast(this, "请设置密码");
            return;
        }

        // The comparison uses trimmed text, so "abc " and "abc" count as matching.
        if (!TextUtils.equals(password, confirm_password)) {
            ToastUtils.toast(this, "密码输入不一致");
            return;
        }

        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.toast(this, "请上传您的学生证明");
            return;
        }

        if (!isAgree) {
            ToastUtils.toast(this, "请阅读并了解入驻申请协议");
            return;
        }

        UserModel userModel = new UserModel();
        // The username is the student code; the password is read and trimmed again, giving the
        // same value that was validated.
        userModel.setUsername(etCode.getText().toString().trim());
        userModel.setPassword(etPassword.getText().toString().trim());
        userModel.setEmail(email);
        userModel.setRealName(etName.getText().toString().trim());
        userModel.setSchoolName(school);
        // New users start with state 0 and a total price of 0.0.
        userModel.setState(0);
        userModel.setTotalPrice(0.0);

        // signUp runs asynchronously, and the result arrives in done with a null exception on
        // success.
        userModel.signUp(new SaveListener<UserModel>() {
            @Override
            public void done(UserModel userModel, BmobException e) {
                if (e == null) {
                    // finish removes the form from the back stack, so going back from the success
                    // screen does not return to it.
                    startActivity(new Intent(RegisterActivity.this, RegisterSuccessActivity.class));
                    ToastUtils.toast(RegisterActivity.this, "注册成功");
                    finish();
                } else {
                    // On failure the form keeps its input, so the user can retry.
                    ToastUtils.toast(RegisterActivity.this, "注册失败");
                }
            }
        });

    }

    /**
     * 选择学校
     */
    private void selectSchool() {
        SinglePicker<String> picker = new SinglePicker<>(this, schools);
        picker.setWheelModeEnable(false);
        picker.setCanLoop(false);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                // The chosen index updates both the visible label and the school field that
                // register checks.
                tvSchool.setText(schools[index]);
                school = schools[index];
            }
        });
        picker.show();
    }


    private void initView() {
        tvSchool = findViewById(R.id.tv_register_school);
        tvAgreement = findViewById(R.id.tv_agreement);
        etName = findViewById(R.id.et_register_name);
        etCode = findViewById(R.id.et_register_code);
        etEmail = findViewById(R.id.et_register_email);
        etPassword = findViewById(R.id.et_register_password);
        etConfirmPassword = findViewById(R.id.et_register_confirm_password);
        ivIdCard = findViewById(R.id.iv_id_card);
        cbAgreement = findViewById(R.id.cb_agreement);
        submitButton = findViewById(R.id.register_submit_button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning without a result, or with no data, leaves imagePath and the preview unchanged.
        if (requestCode == REQUEST_LIST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");

            // Only the first path is kept, since the picker allows one image.
            imagePath = pathList.get(0);

            Glide.with(this).load(imagePath).into(ivIdCard);

        }

    }
}
