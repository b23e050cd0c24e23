/*
 * Registers a user account by phone number with an SMS code through Bmob. The send button asks
 * Bmob to text a code and, once it succeeds, locks itself for 60 seconds under a CountDownTimer
 * that shows the seconds left. Submitting first checks the code with Bmob and only then signs up a
 * UserModel whose username is the phone number. On success it opens RegisterSuccessActivity and
 * closes this screen. onDestroy cancels the shared timer.
 */
package com.game.huashj0s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;
import com.game.huashj0s.model.UserModel;

public class NewRegisterActivity extends AppCompatActivity {
    private EditText et_phone;
    private EditText et_code;
    private EditText et_password;
    private TextView tv_send_code;
    private TextView tv_login;
    private TextView tv_xieyi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        initView();
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement from a local HTML asset bundled with the app.
                AgreementActivity.startAction(NewRegisterActivity.this, "用户协议", "file:///android_asset/register_agreement.html");
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast(NewRegisterActivity.this, "请输入手机号");
                    return;
                }

                // The toast, the disabled button and the countdown follow a sent code only.
                BmobSMS.requestSMSCode(phone, "注册账户", new QueryListener<Integer>() {
                    @Override
                    public void done(Integer integer, BmobException e) {
                        if (e == null) {
                            ToastUtils.toast(NewRegisterActivity.this, "发送验证码成功");
                            tv_send_code.setEnabled(false);
                            timer.start();
                        } else {
                            ToastUtils.toast(NewRegisterActivity.this, "发送验证码失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks the phone, the code and the password in that order, and stops at the first empty one
     * with a toast. Only after that does it call Bmob.
     */
    private void register() {
        final String phone = et_phone.getText().toString().trim();
        final String code = et_code.getText().toString().trim();
        final String password = et_password.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toast(this, "请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.toast(this, "请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast(this, "请输入密码");
            return;
        }

        // Sign-up is nested inside the verify callback, so no account is created unless Bmob
        // accepts the code for this phone.
        BmobSMS.verifySmsCode(phone, code, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    final UserModel userModel = new UserModel();
                    // The phone number is the login name. The new account starts with state 0.
                    userModel.setUsername(phone);
                    userModel.setPassword(password);
                    userModel.setState(0);

                    userModel.signUp(new SaveListener<UserModel>() {
                        @Override
                        public void done(UserModel userModel, BmobException e) {
                            if (e == null) {
                                // On success it opens the confirmation screen and finishes, so the
                                // back button does not return to this form.
                                startActivity(new Intent(NewRegisterActivity.this, RegisterSuccessActivity.class));
                                ToastUtils.toast(NewRegisterActivity.this, "注册成功");
                                finish();
                            } else {
                                ToastUtils.toast(NewRegisterActivity.this, "注册失败");
                            }
                        }
                    });
                } else {
                    ToastUtils.toast(NewRegisterActivity.this, "验证码不正确");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no later tick or finish tries to update this activity's
        // views after it is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * A 60-second countdown that ticks once per second. It is started only from the send-code
     * success callback, which disabled the button, and onFinish turns the button back on.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows as 59 seconds.
            long time = millisUntilFinished / 1000;
            tv_send_code.setText(String.format("剩余%d秒", time));
        }

        @Override
        public void onFinish() {
            tv_send_code.setText("获取验证码");
            tv_send_code.setEnabled(true);
        }
    };
}
