package com.game.huashj0s.activity;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void emptyUsernameAsksForIt() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入学号", Fixtures.toast());
    }
}
