/*
 * Signs a user in against Bmob with a student number and password, and links to registration,
 * password recovery and the service terms. onCreate binds the views in initView and then attaches
 * the click handlers in initListener. The login handler checks both fields, shows a loading dialog
 * and starts the asynchronous login. Only accounts whose state is 1 go on to Main2Activity; any
 * other state gets an under-review message.
 */
package com.game.huashj0s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.candj.base.Utils.ToastUtils;
import com.candj.base.customView.LoadingDialog;
import com.candj.base.customView.PasswordEditView;
import com.game.huashj0s.R;
import com.game.huashj0s.model.UserModel;

/**
 * 登录页面
 */
public class LoginActivity extends AppCompatActivity {
    private EditText etUsername;//用户名
    private PasswordEditView pevPassword;//密码
    private TextView tvRegister;//注册
    private TextView tvLogin;//登录
    private TextView tvAgreement;//服务条款
    private TextView tv_retrieve;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initListener();
    }

    private void initListener() {
        //注册
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, NewRegisterActivity.class));
            }
        });

        //登录
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bundled service-terms HTML from the app's assets.
                AgreementActivity.startAction(LoginActivity.this, "服务条款", "file:///android_asset/sever_clause.html");
            }
        });

        tv_retrieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this,RetrieveActivity.class));
            }
        });
    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        // The password comes from the custom PasswordEditView, and only the username is trimmed.
        String password = pevPassword.getPassword();

        // Empty checks stop before any network call, and each missing field gets its own toast.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.toast(LoginActivity.this, "请输入学号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast(LoginActivity.this, "请输入密码");
            return;
        }

        UserModel userModel = new UserModel();
        userModel.setUsername(username);
        userModel.setPassword(password);
        LoadingDialog.showDialog(this, "加载中", false);
        userModel.login(new SaveListener<UserModel>() {
            @Override
            public void done(UserModel user, BmobException e) {
                // The loading dialog is dismissed first, so it closes on both success and failure.
                LoadingDialog.dismiss();
                if (e == null) {
                    // A successful login is not enough: an account with any state other than 1 is
                    // told it is still under review and stays on this screen.
                    if (user.getState() == 1) {
                        ToastUtils.toast(LoginActivity.this, "登录成功");

                        // The login screen is not finished here, so pressing back returns to it.
                        startActivity(new Intent(LoginActivity.this, Main2Activity.class));
                    } else {
                        ToastUtils.toast(LoginActivity.this, "亲~ 您的账号还在审核中");
                    }

                } else {
                    // Every exception, including network failures, is reported as a wrong username
                    // or password.
                    ToastUtils.toast(LoginActivity.this, "用户名或密码错误");
                }
            }
        });
    }

    private void initView() {
        etUsername = (EditText) findViewById(R.id.et_username);
        pevPassword = (PasswordEditView) findViewById(R.id.pev_password);

        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvAgreement = (TextView) findViewById(R.id.tv_login_agreement);
        tv_retrieve = (TextView) findViewById(R.id.tv_retrieve);
    }


}
