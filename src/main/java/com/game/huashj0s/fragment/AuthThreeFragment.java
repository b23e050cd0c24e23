/*
 * Final step of the verification flow: three photo slots and a submit view. Each slot opens a
 * single-image picker tagged with its own request code. setImageUrl1 to setImageUrl3 store a path
 * and show it in the matching slot. Submit requires the first two paths, then shows a toast saying
 * the information was submitted for platform review and closes the host activity.
 */
package com.game.huashj0s.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.candj.base.Utils.ToastUtils;
import com.candj.base.customView.BaseFragment;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.AuthActivity;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

public class AuthThreeFragment extends BaseFragment {

    private TextView tv_next;
    private ImageView iv_zb_1, iv_zb_2, iv_zb_3;
    /**
     * Path of the licence main page. It stays null until setImageUrl1 is called, and the submit
     * check treats null or empty as not uploaded.
     */
    private String ImageUrl1;
    /**
     * Path of the licence secondary page, set by setImageUrl2 and checked second on submit.
     */
    private String ImageUrl2;
    private String ImageUrl3;

    /**
     * initView needs the created view from getView(), so it runs here once per view creation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Loads into iv_zb_1, which initView assigns, so call this only after onActivityCreated and
     * while the fragment is attached to a context.
     */
    public void setImageUrl1(String imageUrl1) {
        this.ImageUrl1 = imageUrl1;
        Glide.with(getContext()).load(ImageUrl1).into(iv_zb_1);
    }

    /**
     * Same ordering rule as setImageUrl1, for the second slot.
     */
    public void setImageUrl2(String imageUrl2) {
        this.ImageUrl2 = imageUrl2;
        Glide.with(getContext()).load(ImageUrl2).into(iv_zb_2);
    }

    /**
     * Same ordering rule again, for the third slot.
     */
    public void setImageUrl3(String imageUrl3) {
        this.ImageUrl3 = imageUrl3;
        Glide.with(getContext()).load(ImageUrl3).into(iv_zb_3);
    }

    /**
     * Looks up the three photo slots and the submit view, then gives each one its own click
     * handler.
     */
    private void initView() {

        iv_zb_1 = (ImageView) getView().findViewById(R.id.iv_zb_1);
        iv_zb_2 = (ImageView) getView().findViewById(R.id.iv_zb_2);
        iv_zb_3 = (ImageView) getView().findViewById(R.id.iv_zb_3);
        tv_next = (TextView) getView().findViewById(R.id.tv_next);

        iv_zb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker for one image with no camera tile that remembers the last choice;
                // REQUEST_LIST_CODE_2 tags the result as the first slot's.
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
                ISNav.getInstance().toListActivity(getActivity(), config, AuthActivity.REQUEST_LIST_CODE_2);
            }
        });

        iv_zb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker setup; REQUEST_LIST_CODE_3 tags the result as the second slot's.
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
                ISNav.getInstance().toListActivity(getActivity(), config, AuthActivity.REQUEST_LIST_CODE_3);
            }
        });


        iv_zb_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker setup; REQUEST_LIST_CODE_4 tags the result as the third slot's.
                // These are separate constants from the two used by the first step's photos.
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
                ISNav.getInstance().toListActivity(getActivity(), config, AuthActivity.REQUEST_LIST_CODE_4);
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main page is checked first and the secondary page second, stopping at the
                // first missing one with its own toast.
                if (TextUtils.isEmpty(ImageUrl1)) {
                    ToastUtils.toast(getContext(), "请上传行驶证主页");
                    return;
                }

                if (TextUtils.isEmpty(ImageUrl2)) {
                    ToastUtils.toast(getContext(), "请上传行驶证副页");
                    return;
                }

                // Reached only when both paths are set. After the toast, finish() closes the whole
                // host activity, not just this step.
                ToastUtils.toast(getContext(), "认证信息提交成功，请等待平台审核。");
                getActivity().finish();

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_three;
    }

}
