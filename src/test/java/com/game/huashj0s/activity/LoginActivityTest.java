/*
 * Drives the login screen through taps. LoginActivity is set up by Robolectric, credentials are
 * typed into its fields, and the outcome is read from the last toast and from the next activity
 * the shadow recorded. Accounts come from Fixtures.user with a state: 1 is let in and 0 is held
 * back. The static login helper is also called from RetrieveActivityTest.
 */
package com.game.huashj0s.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void emptyUsernameAsksForIt() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // No text was typed, so the username check fires before any password or account lookup.
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入学号", Fixtures.toast());
    }

    /** An approved account (state 1) opens the main screen. */
    @Test
    public void approvedUserLogsIn() {
        Fixtures.user("20180001", "secret", 1);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        Intent next = login(activity, "20180001", "secret");
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
    }

    /** Rules: empty password, wrong password, account still under review (stays on the screen). */
    @Test
    public void loginBranches() {
        Fixtures.user("20180002", "secret", 0);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        // The three attempts reuse one activity, and each is checked right after it because only
        // the latest toast is read.
        assertNull(login(activity, "20180002", ""));
        assertEquals("请输入密码", Fixtures.toast());
        assertNull(login(activity, "20180002", "wrong"));
        assertEquals("用户名或密码错误", Fixtures.toast());
        assertNull(login(activity, "20180002", "secret"));
        assertEquals("亲~ 您的账号还在审核中", Fixtures.toast());
        // Even the right password leaves the screen open while the account state is 0.
        assertFalse(activity.isFinishing());
    }

    /** The terms link opens the agreement screen on the bundled terms page. */
    @Test
    public void termsPageShows() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_login_agreement).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The intent the login screen started is handed to buildActivity, so AgreementActivity
        // sees the extras the link put on it.
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();

        ViewGroup title = activity.findViewById(R.id.tcv_agreement);
        // Child 1 of the title bar is the TextView holding the title.
        assertEquals("服务条款", ((TextView) title.getChildAt(1)).getText().toString());
        WebView web = activity.findViewById(R.id.wv_agreement);
        assertEquals("file:///android_asset/sever_clause.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset shows that the page the WebView points at is bundled, since
        // getLastLoadedUrl only reports the URL that was asked for.
        assertNotNull(activity.getAssets().open("sever_clause.html"));
    }

    /** Types the credentials, taps log in and answers the screen it started, if any. */
    static Intent login(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.pev_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        // The click's work is given time to settle before the started intent is read.
        Fixtures.idle();
        // Returns null when nothing was started, which is how callers detect a refused login.
        return shadowOf(activity).getNextStartedActivity();
    }
}
