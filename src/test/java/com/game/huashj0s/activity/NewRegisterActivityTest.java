/*
 * Covers phone sign-up on NewRegisterActivity. A code is requested and read back from the last log
 * line under the BmobSMS tag; submitting it with a password stores a UserModel with state 0 and
 * moves to RegisterSuccessActivity. sendCode is static so RetrieveActivityTest can reuse it on the
 * reset screen, which uses the same field ids.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewRegisterActivityTest {

    /** Code with a 60 s countdown, verified, account made with state 0; the agreement link. */
    @Test
    public void signsUpByPhone() {
        NewRegisterActivity activity = Robolectric.setupActivity(NewRegisterActivity.class);
        TextView send = activity.findViewById(R.id.tv_send_code);
        String code = sendCode(activity, "13900000001");
        assertEquals("发送验证码成功", Fixtures.toast());
        assertFalse(send.isEnabled());
        // Thirty seconds in, the button is still off; after 61 seconds in total the 60-second
        // countdown has ended and the label is restored.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(send.isEnabled());
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        Intent next = register(activity, code);
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        // A successful sign-up closes this screen behind the success screen.
        assertTrue(activity.isFinishing());
        List<UserModel> users = Fixtures.rows(new Fixtures.Rows<UserModel>() {});
        assertEquals("13900000001", users.get(0).getUsername());
        // New accounts start at state 0, the state LoginActivityTest shows being held back at
        // login.
        assertEquals(0, users.get(0).getState());

        activity.findViewById(R.id.tv_xieyi).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("file:///android_asset/register_agreement.html", terms.getStringExtra("url"));
    }

    /** Rules: no code, a wrong code, and a phone already signed up are refused. */
    @Test
    public void codeChecks() {
        NewRegisterActivity activity = Robolectric.setupActivity(NewRegisterActivity.class);
        String code = sendCode(activity, "13900000002");

        // An empty code is refused before any comparison.
        assertNull(register(activity, ""));
        assertEquals("请输入验证码", Fixtures.toast());
        // Prefixing x makes a code that cannot match, whatever was sent.
        assertNull(register(activity, "x" + code));
        assertEquals("验证码不正确", Fixtures.toast());
        assertTrue(Fixtures.rows(new Fixtures.Rows<UserModel>() {}).isEmpty());

        // The phone is taken only now, so the code itself is valid and the failure comes from the
        // duplicate account.
        Fixtures.user("13900000002", "other", 1);
        assertNull(register(activity, code));
        assertEquals("注册失败", Fixtures.toast());
        // The one row is the user Fixtures.user stored; the refused sign-up added nothing.
        assertEquals(1, Fixtures.rows(new Fixtures.Rows<UserModel>() {}).size());
    }

    /** Types the phone, taps send and answers the code the SMS stand-in logged. */
    static String sendCode(Activity activity, String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_send_code).performClick();
        Fixtures.idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BmobSMS");
        // The latest entry under the tag is the one logged by this request.
        String msg = logs.get(logs.size() - 1).msg;
        // The code is taken as the message's last six characters, so the log line must end with
        // it.
        return msg.substring(msg.length() - 6);
    }

    private static Intent register(NewRegisterActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        activity.findViewById(R.id.tv_login).performClick();
        Fixtures.idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
