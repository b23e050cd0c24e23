/*
 * Shows the worker's avatar and name, a confirmed work/rest toggle, and two tabs of
 * ReceiptListFragment pages for types 1 and 2. onActivityCreated builds the views first and then
 * the two dialogs that the toggle opens. The toggle's click handler and the dialogs' confirm
 * buttons share isWorking, so the toggle changes only when a dialog is confirmed. onResume reloads
 * the avatar and name on every resume, and tapping the info area opens the host activity's left
 * drawer.
 */
package com.game.huashj0s.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.bmob.v3.BmobUser;

import com.bumptech.glide.Glide;
import com.candj.base.Utils.AndroidUtil;
import com.candj.base.Utils.GlideCircleTransfromUtil;
import com.candj.base.customView.BaseFragment;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.Main2Activity;
import com.game.huashj0s.model.UserModel;
import com.game.huashj0s.utils.AppConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ReceiptFragment extends BaseFragment {


    private LinearLayout ll_info;
    private ImageView iv_header;
    private TextView tv_people;
    private ToggleButton toggle_put_away_action;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Matched by index with fragments: position 0 is the type 1 list and position 1 is the type 2
     * list, and the adapter's count comes from this array.
     */
    private String[] titles = {"待接单", "已接单"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Lives only in this field and starts as true each time the fragment is created; nothing in
     * this file saves it.
     */
    private boolean isWorking = true;
    private Dialog restDialog,workDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receipt, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initRestDialog();
        initWorkDialog();
    }

    private void initRestDialog() {
        if (restDialog == null) {
            restDialog = new Dialog(getContext(), R.style.dialog_loaing);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            TextView pays = (TextView) view.findViewById(R.id.pay_type_label);
            pays.setText("休息后不能再接单，是否休息？");
            restDialog.setContentView(view);
            restDialog.setCancelable(true);
            restDialog.setCanceledOnTouchOutside(true);
            Button btn_methodOne = (Button) restDialog.findViewById(R.id.method_one);
            Button btn_methodTwo = (Button) restDialog.findViewById(R.id.method_two);
            btn_methodOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    restDialog.dismiss();
                }
            });
            // Confirming is the only way isWorking changes: rest sets it to false and updates the
            // toggle to match.
            btn_methodTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWorking = false;
                    restDialog.dismiss();
                    toggle_put_away_action.setChecked(isWorking);

                }
            });
        }
    }
    private void initWorkDialog() {
        if (workDialog == null) {
            workDialog = new Dialog(getContext(), R.style.dialog_loaing);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            TextView pays = (TextView) view.findViewById(R.id.pay_type_label);
            pays.setText("开工后就可以接单了，是否开工？");
            workDialog.setContentView(view);
            workDialog.setCancelable(true);
            workDialog.setCanceledOnTouchOutside(true);
            Button btn_methodOne = (Button) workDialog.findViewById(R.id.method_one);
            Button btn_methodTwo = (Button) workDialog.findViewById(R.id.method_two);
            btn_methodOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    workDialog.dismiss();
                }
            });
            btn_methodTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming the work dialog does the reverse and sets the toggle back to
                    // checked.
                    isWorking = true;
                    workDialog.dismiss();
                    toggle_put_away_action.setChecked(isWorking);

                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        UserModel currentUser = BmobUser.getCurrentUser(UserModel.class);
        AppConfig.getInstance();
        String header = AppConfig.getHeader();
        // With no header URL the bundled image is shown; with a URL, a failed load falls back to
        // icon_defuld, and both are cropped to a circle.
        if (TextUtils.isEmpty(header)) {
            Glide.with(getContext()).load(R.mipmap.img_header).transform(new GlideCircleTransfromUtil(getContext()))
                    .into(iv_header);
        } else {
            Glide.with(getContext()).load(header).transform(new GlideCircleTransfromUtil(getContext()))
                    .error(R.mipmap.icon_defuld)
                    .into(iv_header);
        }
        tv_people.setText(currentUser.getRealName());
    }

    private void initView() {
        ll_info = (LinearLayout) getView().findViewById(R.id.ll_info);
        iv_header = (ImageView) getView().findViewById(R.id.iv_header);
        tv_people = (TextView) getView().findViewById(R.id.tv_people);
        toggle_put_away_action = (ToggleButton) getView().findViewById(R.id.toggle_put_away_action);
        toggle_put_away_action.setChecked(isWorking);
        toggle_put_away_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle keeps its state until a dialog confirms the change.
                toggle_put_away_action.setChecked(isWorking);
                // The choice uses the state from before the click: a working user is asked to
                // rest, and a resting user is asked to start work.
                if (isWorking) {
                    restDialog.show();
                } else {
                    workDialog.show();
                }
            }
        });

        tabLayout = (TabLayout) getView().findViewById(R.id.tl_receipt);
        viewPager = (ViewPager) getView().findViewById(R.id.vp_receipt);

        // Posted so it runs after setupWithViewPager has created the tab views, which are the
        // children of the strip at index 0.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = AndroidUtil.dpToPx(10, tabLayout.getContext());
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        // Reads the tab view's private mTextView field by reflection; if the field
                        // is missing, the catch blocks only log, and the tabs keep their default
                        // size.
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet, so measure(0, 0)
                        // measures it unconstrained and that width is used instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes as wide as its label, with no padding and 10dp of
                        // margin on each side, so labels sit close together instead of filling the
                        // bar.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

        // Two list pages for types 1 and 2, added in the order of titles.
        fragments.add(ReceiptListFragment.getInstance(1));
        fragments.add(ReceiptListFragment.getInstance(2));
        // The child fragment manager scopes these pages to this fragment; getItem returns the
        // instances made above instead of creating new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        //为TabLayout添加tab名称
        tabLayout.setupWithViewPager(viewPager);
        ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the host activity to be Main2Activity, because the cast reaches its
                // drawerlayout field; the drawer opens only when it is not already open.
                if (!((Main2Activity) getActivity()).drawerlayout.isDrawerOpen(Gravity.LEFT)) {
                    ((Main2Activity) getActivity()).drawerlayout.openDrawer(Gravity.LEFT);
                }
            }
        });
    }
}
