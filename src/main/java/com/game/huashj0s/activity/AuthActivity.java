/*
 * Hosts a three-step verification flow, showing one step's fragment at a time in a shared
 * container with a step header above it. select swaps the fragment for the chosen step and
 * highlights that step's header. Fragments are created on first use and kept in fields, so going
 * back to a step reuses the same instance and its entered data. Image picks from the steps come
 * back through onActivityResult, where the request code chooses which fragment and which image
 * slot get the first returned path.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.candj.base.customView.TitleCustomView;
import com.game.huashj0s.R;
import com.game.huashj0s.fragment.AuthOneFragment;
import com.game.huashj0s.fragment.AuthThreeFragment;
import com.game.huashj0s.fragment.AuthTwoFragment;

import java.util.List;

public class AuthActivity extends AppCompatActivity {
    private TitleCustomView tcv_auth;
    private LinearLayout ll_top_1, ll_top_2, ll_top_3;
    private TextView tv_top_1, tv_top_title_1, tv_top_2, tv_top_title_2, tv_top_3, tv_top_title_3;
    private FrameLayout id_framelayout;

    private AuthOneFragment oneFragment;
    private AuthTwoFragment twoFragment;
    private AuthThreeFragment threeFragment;

    /**
     * Request codes 0 and 1 feed the two image slots of the first step's fragment; 2, 3 and 4 feed
     * the three slots of the third step's fragment.
     */
    public static final int REQUEST_LIST_CODE_0 = 0;
    public static final int REQUEST_LIST_CODE_1 = 1;
    public static final int REQUEST_LIST_CODE_2 = 2;
    public static final int REQUEST_LIST_CODE_3 = 3;
    public static final int REQUEST_LIST_CODE_4 = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK and non-null data, so a cancelled pick changes nothing; only
        // the first entry of the "result" list is used.
        if (requestCode == REQUEST_LIST_CODE_0 && resultCode == Activity.RESULT_OK && data != null) {
            List<String> imageUrls = data.getStringArrayListExtra("result");
            // The target fragment is one already created by select, since fragments are only built
            // there.
            oneFragment.setImageUrl1(imageUrls.get(0));
        } else if (requestCode == REQUEST_LIST_CODE_1 && resultCode == Activity.RESULT_OK && data != null) {
            List<String> imageUrls = data.getStringArrayListExtra("result");
            oneFragment.setImageUrl2(imageUrls.get(0));
        } else if (requestCode == REQUEST_LIST_CODE_2 && resultCode == Activity.RESULT_OK && data != null) {
            List<String> imageUrls = data.getStringArrayListExtra("result");
            // Codes 2 to 4 target threeFragment, which exists only after select(2) has run.
            threeFragment.setImageUrl1(imageUrls.get(0));
        } else if (requestCode == REQUEST_LIST_CODE_3 && resultCode == Activity.RESULT_OK && data != null) {
            List<String> imageUrls = data.getStringArrayListExtra("result");
            threeFragment.setImageUrl2(imageUrls.get(0));
        } else if (requestCode == REQUEST_LIST_CODE_4 && resultCode == Activity.RESULT_OK && data != null) {
            List<String> imageUrls = data.getStringArrayListExtra("result");
            threeFragment.setImageUrl3(imageUrls.get(0));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        initView();
    }

    private void initView() {
        tcv_auth = (TitleCustomView) findViewById(R.id.tcv_auth);
        ll_top_1 = (LinearLayout) findViewById(R.id.ll_top_1);
        ll_top_2 = (LinearLayout) findViewById(R.id.ll_top_2);
        ll_top_3 = (LinearLayout) findViewById(R.id.ll_top_3);
        tv_top_1 = (TextView) findViewById(R.id.tv_top_1);
        tv_top_title_1 = (TextView) findViewById(R.id.tv_top_title_1);
        tv_top_2 = (TextView) findViewById(R.id.tv_top_2);
        tv_top_title_2 = (TextView) findViewById(R.id.tv_top_title_2);
        tv_top_3 = (TextView) findViewById(R.id.tv_top_3);
        tv_top_title_3 = (TextView) findViewById(R.id.tv_top_title_3);
        id_framelayout = (FrameLayout) findViewById(R.id.id_framelayout);

        // Starts the flow at the first step.
        select(0);
    }

    /**
     * A String overload that sets the custom title bar text; calls with a String argument pick
     * this over the inherited CharSequence version.
     */
    public void setTitle(String title) {
        tcv_auth.setTitel(title);
    }

    /**
     * @param p 要显示的步骤（0、1、2）
     */
    public void select(int p) {
        // Each call commits its own transaction replacing whatever step was shown.
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // All three headers are reset first, so only the step chosen below ends up highlighted;
        // for a p outside 0 to 2 all stay reset and the transaction commits with no change.
        initTab();
        switch (p) {
            case 0:
                tv_top_1.setBackgroundResource(R.drawable.bg_oval_pub);
                tv_top_title_1.setTextColor(getResources().getColor(R.color.pub_color));
                // Created lazily once and reused, so a step's fragment keeps its state when the
                // user returns to it.
                if (oneFragment == null) {
                    oneFragment = new AuthOneFragment();
                }
                transaction.replace(R.id.id_framelayout, oneFragment);
                break;
            case 1:
                tv_top_2.setBackgroundResource(R.drawable.bg_oval_pub);
                tv_top_title_2.setTextColor(getResources().getColor(R.color.pub_color));
                if (twoFragment == null) {
                    twoFragment = new AuthTwoFragment();
                }
                transaction.replace(R.id.id_framelayout, twoFragment);
                break;
            case 2:
                tv_top_3.setBackgroundResource(R.drawable.bg_oval_pub);
                tv_top_title_3.setTextColor(getResources().getColor(R.color.pub_color));
                if (threeFragment == null) {
                    threeFragment = new AuthThreeFragment();
                }
                transaction.replace(R.id.id_framelayout, threeFragment);
                break;

        }
        transaction.commit();
    }

    /**
     * 切换tab时要全部复原原色
     */
    private void initTab() {
        // Sets every step circle and title to the default look before select highlights one.
        tv_top_1.setBackgroundResource(R.drawable.bg_oval_defult);
        tv_top_2.setBackgroundResource(R.drawable.bg_oval_defult);
        tv_top_3.setBackgroundResource(R.drawable.bg_oval_defult);
        tv_top_title_1.setTextColor(getResources().getColor(R.color.c_b1b2b2));
        tv_top_title_2.setTextColor(getResources().getColor(R.color.c_b1b2b2));
        tv_top_title_3.setTextColor(getResources().getColor(R.color.c_b1b2b2));
    }
}
