/*
 * Resets a password by SMS code. The send-code control asks Bmob to text a code to the typed
 * phone. On success it disables itself and starts a 60-second countdown whose onFinish enables it
 * again. The confirm control checks that phone, code and new password are non-empty, then calls
 * BmobUser.resetPasswordBySMSCode and finishes the screen when that succeeds. The countdown timer
 * is a field shared by the send-code callback and onDestroy, and the views must be bound before
 * any listener is attached.
 */
package com.game.huashj0s.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;

/**
 * Retrieves the password by phone: sends an SMS code, then sets the new password with that code.
 */
public class RetrieveActivity extends AppCompatActivity {
    private EditText et_phone;
    private EditText et_code;
    private EditText et_password;
    private TextView tv_send_code;
    private TextView tv_login;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        // initView must run before initListener, because the listeners are attached to
        // tv_send_code and tv_login, which stay null until they are bound.
        initView();
        initListener();
    }

    private void initListener() {
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast(RetrieveActivity.this, "请输入手机号");
                    return;
                }

                // The second argument is Bmob's SMS template argument; the Integer handed to the
                // callback is not used.
                BmobSMS.requestSMSCode(phone, "找回密码", new QueryListener<Integer>() {
                    @Override
                    public void done(Integer integer, BmobException e) {
                        if (e == null) {
                            ToastUtils.toast(RetrieveActivity.this, "发送验证码成功");
                            // Disabling the control before the countdown starts stops further taps
                            // from asking for another code until onFinish enables it again.
                            tv_send_code.setEnabled(false);
                            timer.start();
                        } else {
                            ToastUtils.toast(RetrieveActivity.this, "发送验证码失败");
                        }
                    }
                });
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrieve();
            }
        });
    }

    private void retrieve() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        // The checks run in field order and stop at the first empty value, so one tap shows one
        // prompt; since the values are trimmed, a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toast(this, "请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.toast(this, "请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast(this, "请输入新密码");
            return;
        }

        // Only the code and the new password are passed to the reset call; the phone above is
        // checked for presence but not sent.
        BmobUser.resetPasswordBySMSCode(code, password, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    ToastUtils.toast(RetrieveActivity.this, "密码重置成功");
                    // The screen closes only on success; on failure it stays open so the user can
                    // fix the code or ask for a new one.
                    finish();
                } else {
                    ToastUtils.toast(RetrieveActivity.this, "密码重置失败");
                }
            }
        });
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        tv_login = (TextView) findViewById(R.id.tv_login);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks from calling setText on this destroyed screen's
        // views, and it does no harm if the timer never started.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * The same 60-second countdown as on the sign-up screen.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,800 ms left shows as 59; the first tick, fired on
            // start with about 60000 ms left, shows about 60.
            long time = millisUntilFinished / 1000;
            tv_send_code.setText(String.format("剩余%d秒", time));
        }

        @Override
        public void onFinish() {
            // Restores the label and enables the control again, which is the only way it becomes
            // tappable after a successful send.
            tv_send_code.setText("获取验证码");
            tv_send_code.setEnabled(true);
        }
    };
}
