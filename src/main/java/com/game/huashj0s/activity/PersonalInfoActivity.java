/*
 * Shows the logged-in user's profile and lets them change their avatar or start authentication.
 * The text fields come from Bmob's current user, and the avatar path comes from the app's saved
 * config. Tapping the header opens a single-image picker with cropping. onActivityResult shows the
 * chosen image in a circle and saves its path, so later visits load it in initData.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.bumptech.glide.Glide;
import com.candj.base.Utils.GlideCircleTransfromUtil;
import com.game.huashj0s.R;
import com.game.huashj0s.model.UserModel;
import com.game.huashj0s.utils.AppConfig;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

public class PersonalInfoActivity extends AppCompatActivity {


    private LinearLayout ll_header;

    private ImageView iv_header;

    private TextView tv_name;

    private TextView tv_code;

    private TextView tv_email;

    private TextView tv_school;

    private TextView tv_renzhen;

    /**
     * Ties the picker launch in initListener to the matching check in onActivityResult.
     */
    private static final int REQUEST_LIST_CODE = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        // initView must run first because initData and initListener use the view fields it fills.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Reads the user of the current Bmob session; the name, student code (stored as username),
        // email and school all come from it.
        UserModel user = BmobUser.getCurrentUser(UserModel.class);
        String header = AppConfig.getInstance().getHeader();
        // An empty or null saved path shows the bundled avatar; otherwise the saved path is loaded
        // with icon_defuld as the fallback on error, and both are cropped to a circle.
        if (TextUtils.isEmpty(header)) {
            Glide.with(this).load(R.mipmap.ic_left_avatar).transform(new GlideCircleTransfromUtil(this)).into(iv_header);
        } else {
            Glide.with(this).load(header).transform(new GlideCircleTransfromUtil(this)).error(R.mipmap.icon_defuld).into(iv_header);
        }

        tv_name.setText(user.getRealName());
        tv_code.setText(user.getUsername());
        tv_email.setText(user.getEmail());
        tv_school.setText(user.getSchoolName());
    }

    private void initListener() {
        // The tv_renzhen view opens AuthActivity with no extras.
        tv_renzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalInfoActivity.this, AuthActivity.class));
            }
        });

        // Opens a picker limited to one image, with no camera, and cropped to a 1:1 aspect at 500
        // by 500 as configured.
        ll_header.setOnClickListener(new View.OnClickListener() {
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
                        // 裁剪大小
                        .cropSize(1, 1, 500, 500)
                        .needCrop(true)

                        // 是否显示相机
                        .needCamera(false)
                        // 最大选择图片数量
                        .maxNum(1)
                        .build();

                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(PersonalInfoActivity.this, config, REQUEST_LIST_CODE);
            }
        });

    }

    private void initView() {
        ll_header = findViewById(R.id.ll_header);
        iv_header = findViewById(R.id.iv_header);
        tv_name = findViewById(R.id.tv_name);
        tv_code = findViewById(R.id.tv_code);
        tv_email = findViewById(R.id.tv_email);
        tv_school = findViewById(R.id.tv_school);
        tv_renzhen = findViewById(R.id.tv_renzhen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or getting no data back, leaves the current avatar unchanged.
        if (requestCode == REQUEST_LIST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            // Only the first path is used, since the picker was limited to one image.
            Glide.with(this).load(pathList.get(0)).transform(new GlideCircleTransfromUtil(this)).error(R.mipmap.icon_defuld).into(iv_header);
            // Saving the path lets initData show this avatar the next time the screen opens.
            AppConfig.getInstance().saveHeader(pathList.get(0));

        }

    }
}
