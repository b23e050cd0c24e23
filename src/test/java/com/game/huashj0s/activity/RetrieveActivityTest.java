/*
 * Walks the password reset from the login screen. The reset screen is built from the intent login
 * started, and a code is sent with NewRegisterActivityTest.sendCode. Submitting on the same screen
 * ids then sets a new password. The same LoginActivity proves the change through
 * LoginActivityTest.login.
 */
package com.game.huashj0s.activity;

import android.content.Intent;
import android.widget.EditText;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrieveActivityTest {

    /** A wrong code is refused; the sent code sets a new password that logs in, the old one no more. */
    @Test
    public void retrievesPassword() {
        Fixtures.user("13700000001", "old", 1);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_retrieve).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RetrieveActivity activity = Robolectric.buildActivity(RetrieveActivity.class, intent).setup().get();
        String code = NewRegisterActivityTest.sendCode(activity, "13700000001");
        // The send button is disabled for its countdown here too.
        assertFalse(activity.findViewById(R.id.tv_send_code).isEnabled());

        // A code prefixed with x cannot match, so the reset fails and the screen stays open.
        reset(activity, "x" + code);
        assertEquals("密码重置失败", Fixtures.toast());
        assertFalse(activity.isFinishing());
        reset(activity, code);
        assertEquals("密码重置成功", Fixtures.toast());
        assertTrue(activity.isFinishing());

        // The old password is now refused, and the new one leads to Main2Activity.
        assertNull(LoginActivityTest.login(login, "13700000001", "old"));
        assertEquals("用户名或密码错误", Fixtures.toast());
        Intent next = LoginActivityTest.login(login, "13700000001", "new");
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
    }

    private static void reset(RetrieveActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText("new");
        activity.findViewById(R.id.tv_login).performClick();
        Fixtures.idle();
    }
}
