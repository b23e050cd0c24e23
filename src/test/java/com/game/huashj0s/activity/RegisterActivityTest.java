/*
 * Covers the courier application on RegisterActivity. A school is chosen from a dialog, five text
 * fields are filled in a fixed order, a student-card photo path comes back from the ISListActivity
 * picker, and the agreement box is ticked before submit. Success stores a UserModel with state 0
 * and starts RegisterSuccessActivity. Each missing step instead gives its own toast and starts
 * nothing, which submit asserts.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.UserModel;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** From the drawer's 入驻申请: school picked, fields, student-card photo, agreement ticked: the courier is stored with state 0. */
    @Test
    public void courierSignsUp() {
        Fixtures.user("13800000000", "pw", 1);
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        // The form is reached from Main2Activity's drawer entry, so the intent that entry started
        // is used to build the screen.
        main.findViewById(R.id.tv_mine_register).performClick();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        pickSchool(activity);
        assertEquals("大连海事大学", ((TextView) activity.findViewById(R.id.tv_register_school)).getText().toString());
        fill(activity, "张三", "20180003", "a@b.cn", "secret", "secret");
        pickPhoto(activity);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.register_submit_button).performClick();
        Fixtures.idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        // Row 0 is the signed-in user from Fixtures.user, so the new courier is row 1.
        UserModel user = Fixtures.rows(new Fixtures.Rows<UserModel>() {}).get(1);
        assertEquals("20180003", user.getUsername());
        assertEquals("张三", user.getRealName());
        assertEquals("大连海事大学", user.getSchoolName());
        assertEquals(0, user.getState());
    }

    /** Rules: each check in order stops the sign-up with its own toast; a taken student number fails. */
    @Test
    public void signUpChecks() {
        Fixtures.user("20180004", "pw", 1);
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Each submit below fails on the first unmet check, so these calls follow the order in
        // which the screen checks.
        submit(activity, "请选择服务的高校");
        pickSchool(activity);
        submit(activity, "请输入您的真实姓名");
        fill(activity, "李四", "", "", "", "");
        submit(activity, "请输入学号");
        fill(activity, "李四", "20180004", "", "", "");
        submit(activity, "请输入邮箱");
        fill(activity, "李四", "20180004", "c@d.cn", "", "");
        submit(activity, "请设置密码");
        fill(activity, "李四", "20180004", "c@d.cn", "secret", "other");
        submit(activity, "密码输入不一致");
        // The trailing space does not trip the mismatch check, so the screen accepts this pair as
        // matching.
        fill(activity, "李四", "20180004", "c@d.cn", "secret ", "secret");
        submit(activity, "请上传您的学生证明");
        pickPhoto(activity);
        submit(activity, "请阅读并了解入驻申请协议");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        // Every check passes now, but 20180004 already belongs to the fixture user, so the save
        // fails and the row count stays at one.
        submit(activity, "注册失败");
        assertEquals(1, Fixtures.rows(new Fixtures.Rows<UserModel>() {}).size());
    }

    private static void pickSchool(RegisterActivity activity) {
        activity.findViewById(R.id.tv_register_school).performClick();
        // Item 1 of the school list is 大连海事大学, as the first test asserts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }

    private static void fill(RegisterActivity activity, String... values) {
        // Values map to ids by position, so callers must pass all five, with empty strings for
        // blank fields; fewer values would run past the array.
        int[] ids = {R.id.et_register_name, R.id.et_register_code, R.id.et_register_email,
                R.id.et_register_password, R.id.et_register_confirm_password};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Taps the photo, and answers the picker's result with one path. */
    private static void pickPhoto(RegisterActivity activity) {
        activity.findViewById(R.id.iv_id_card).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ISListActivity.class.getName(), picker.getComponent().getClassName());
        // Only the path is handed back; no file is written there before submit.
        List<String> paths = Collections.singletonList(activity.getCacheDir() + "/card.jpg");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(paths)));
    }

    private static void submit(RegisterActivity activity, String toast) {
        activity.findViewById(R.id.register_submit_button).performClick();
        Fixtures.idle();
        assertEquals(toast, Fixtures.toast());
        // A refused submit must not have started any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
