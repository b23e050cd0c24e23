/*
 * Drives AuthActivity's three-step verification. Each tap on tv_next checks the current step's
 * fields in a fixed order and shows the toast for the first that fails, or moves on to the next
 * fragment when all pass. Helpers type text, pick item 0 of an alert-dialog list and answer photo
 * requests with one path. step() reports which fragment fills id_framelayout. A second test checks
 * which licence numbers pass.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.fragment.AuthThreeFragment;
import com.game.huashj0s.fragment.AuthTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private static AuthActivity auth() {
        AuthActivity auth = Robolectric.setupActivity(AuthActivity.class);
        Fixtures.idle();
        return auth;
    }

    /** Taps the step's next button; the toast it shows (null when none). */
    private static String next(AuthActivity auth) {
        // Toasts are reset first, so a step that passes returns null instead of the toast left by
        // the previous step.
        ShadowToast.reset();
        auth.findViewById(R.id.tv_next).performClick();
        Fixtures.idle();
        return Fixtures.toast();
    }

    private static void type(AuthActivity auth, int field, String text) {
        ((TextView) auth.findViewById(field)).setText(text);
    }

    private static void pick(AuthActivity auth, int field) {
        auth.findViewById(field).performClick();
        // Item 0 is always picked; in step one that sets the level to A1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /** Taps a photo, checks the picker's request code and answers it with a picked path. */
    private static void photo(AuthActivity auth, int field, int requestCode) {
        auth.findViewById(field).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        // The result carries a one-element string list under "result", the form the photo handler
        // reads.
        shadowOf(auth).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList("/sdcard/Pictures/a.png"))));
    }

    private static Fragment step(AuthActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.id_framelayout);
    }

    @Test
    public void threeStepsCheckTheirFieldsInOrderAndSubmit() {
        AuthActivity auth = auth();
        assertEquals("请填写您的真实姓名", next(auth));
        type(auth, R.id.et_name, "王五");
        assertEquals("请输入证件号码", next(auth));
        type(auth, R.id.et_code, "11010519491231002X");
        assertEquals("请选择驾照等级", next(auth));
        pick(auth, R.id.tv_level);
        assertEquals("A1", ((TextView) auth.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("请上传驾驶证正面照", next(auth));
        // Photo request codes run from 0 to 3 across the flow: 0 and 1 for the two photos here, 2
        // and 3 in step three.
        photo(auth, R.id.iv_zb_1, 0);
        assertEquals("请上传驾驶证背面照", next(auth));
        photo(auth, R.id.iv_zb_2, 1);
        // A null toast means every field of step one passed, and the frame now holds
        // AuthTwoFragment.
        assertEquals(null, next(auth));
        assertTrue(step(auth) instanceof AuthTwoFragment);

        assertEquals("请选择车辆类型", next(auth));
        pick(auth, R.id.tv_type);
        assertEquals("请选择牌照类型", next(auth));
        pick(auth, R.id.tv_code_type);
        assertEquals("请输入载荷重量", next(auth));
        // Step two reuses the ids et_name and et_code for other fields, and step three reuses
        // iv_zb_1 and iv_zb_2; the lookups find the views of the fragment now shown.
        type(auth, R.id.et_name, "1.5");
        assertEquals("请输入车牌号码", next(auth));
        type(auth, R.id.et_code, "浙A12345");
        assertEquals(null, next(auth));
        assertTrue(step(auth) instanceof AuthThreeFragment);

        assertEquals("请上传行驶证主页", next(auth));
        photo(auth, R.id.iv_zb_1, 2);
        assertEquals("请上传行驶证副页", next(auth));
        photo(auth, R.id.iv_zb_2, 3);
        // The activity stays open until the final tap, made with both step-three photos set,
        // submits.
        assertFalse(auth.isFinishing());
        assertEquals("认证信息提交成功，请等待平台审核。", next(auth));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void licenceNumberIsEighteenWithCheckDigitOrXOrFifteenDigits() {
        AuthActivity auth = auth();
        type(auth, R.id.et_name, "王五");
        // One 18-character number and one 15-digit number both pass the number check and advance
        // to the level check.
        String[] good = {"110105194912310021", "110105491231002"};
        for (String code : good) {
            type(auth, R.id.et_code, code);
            // The number is passed as the assertion message, so a failure names the number that
            // was refused.
            assertEquals(code, "请选择驾照等级", next(auth));
        }
        // Only the last character differs from the 18-character number above, yet this number is
        // refused.
        type(auth, R.id.et_code, "11010519491231002Y");
        assertEquals("输入的驾驶证号码格式不对", next(auth));
    }
}
