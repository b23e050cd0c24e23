/*
 * Takes feedback text and an optional picture. Tapping submit with non-blank text shows a loading
 * dialog and starts a two-second MyCountDownTimer, whose onFinish closes the dialog, shows a
 * thank-you toast and finishes the activity. Tapping the photo opens a single-image picker, and
 * onActivityResult loads the chosen image into the photo view with Glide.
 */
package com.game.huashj0s.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.candj.base.Utils.ToastUtils;
import com.candj.base.customView.LoadingDialog;
import com.game.huashj0s.R;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

public class FeedbackActivity extends AppCompatActivity {

    private TextView tv_sub;
    private EditText et_content;
    private MyCountDownTimer timer;
    private ImageView iv_photo;
    /**
     * Request code for the picker; onActivityResult ignores results that carry any other.
     */
    private static final int REQUEST_LIST_CODE = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        iv_photo = findViewById(R.id.iv_photo);
        tv_sub = findViewById(R.id.tv_sub);
        et_content = findViewById(R.id.et_content);

        // 2000 ms total with a 1000 ms interval: onFinish runs about two seconds after start, and
        // onTick does nothing.
        timer = new MyCountDownTimer(2000, 1000);

        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text of only spaces counts as empty and neither the dialog nor
                // the timer starts.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUtils.toast(FeedbackActivity.this, "请填写您要反馈的内容");
                    return;
                }
                // The dialog stays up until the timer's onFinish dismisses it.
                LoadingDialog.showDialog(FeedbackActivity.this, "加载中", false);
                timer.start();
            }
        });

        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                // The picker's result comes back to onActivityResult under REQUEST_LIST_CODE.
                ISNav.getInstance().toListActivity(FeedbackActivity.this, config, REQUEST_LIST_CODE);
            }
        });

    }


    /**
     * 倒数两秒提交
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            LoadingDialog.dismiss();
            Toast.makeText(FeedbackActivity.this, "提交成功，感谢您提出的宝贵意见", Toast.LENGTH_SHORT).show();
            // Closes the screen once the toast is shown.
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from dismissing the dialog, showing the toast and calling
        // finish after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for another request code, a cancelled pick or no data.
        if (requestCode != REQUEST_LIST_CODE || resultCode != RESULT_OK || null == data) return;

        // "result" holds the chosen paths, at most one with maxNum(1); the first is loaded into
        // iv_photo.
        List<String> pathList = data.getStringArrayListExtra("result");
        Glide.with(FeedbackActivity.this).load(pathList.get(0)).into(iv_photo);
    }
}
