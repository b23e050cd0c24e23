/*
 * Hosts the main screen as a bottom navigation bar with two tabs, each backed by a fragment built
 * once in initView. The tab titles, normal icons, selected icons and fragment list are parallel
 * and must keep the same length and order. Pressing back does not leave at once: it shows a
 * confirmation dialog that is built on first use and reused after that.
 */
package com.game.huashj0s.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.huashj0s.R;
import com.game.huashj0s.fragment.LOrderFragment;
import com.game.huashj0s.fragment.NewFragment;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private EasyNavigationBar navigationBar;

    private String[] tabText = {"新任务", "已完成"};
    private int[] normalIcon = {R.mipmap.zb_xinrenwu_1, R.mipmap.zb_renwu_wc_1};
    private int[] selectIcon = {R.mipmap.zb_xinrenwu, R.mipmap.zb_renwu_wc};

    private List<Fragment> fragments = new ArrayList<>();
    private Dialog exitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    /**
     * Exposes the navigation bar so other code holding this activity can reach it.
     */
    public EasyNavigationBar getNavigationBar() {
        return navigationBar;
    }

    private void initView() {
        navigationBar = (EasyNavigationBar) findViewById(R.id.navigationBar);
        fragments.add(new NewFragment());
        // The second tab's fragment is built with the argument 3. The first tab uses a plain
        // NewFragment.
        fragments.add(LOrderFragment.getInstance(3));

        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        return false;
                    }
                })
                .anim(Anim.ZoomIn)
                .build();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour. initDialog has to run before show, because it
        // creates exitDialog on the first press.
        initDialog();
        exitDialog.show();
    }

    private void initDialog() {
        // Builds the dialog only once. Later back presses reuse the same instance and its
        // listeners.
        if (exitDialog == null) {
            exitDialog = new Dialog(this, R.style.dialog_loaing);
            View mView = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
            TextView tv_top = (TextView) mView.findViewById(R.id.pay_type_label);
            tv_top.setText("确定退出吗？");
            exitDialog.setContentView(mView);
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(true);
            Button buttonOne = (Button) exitDialog.findViewById(R.id.method_one);
            Button buttonTwo = (Button) exitDialog.findViewById(R.id.method_two);

            // The first button only dismisses the dialog; the second finishes the activity. Back
            // and touches outside also dismiss it, because the dialog is cancelable.
            buttonOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });

            buttonTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
