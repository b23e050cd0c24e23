/*
 * Checks under Robolectric that the running application object is the one
 * MainApplication.getInstance() returns, that storing a user fixture leaves entries in the app's
 * files directory, and that the package's launch intent opens LoginActivity with tv_login shown.
 */
package com.game.huashj0s;

import android.app.Activity;
import android.content.Intent;

import com.game.huashj0s.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /** The application keeps itself, Bmob stores in this app's files, the launcher is the login screen. */
    @Test
    public void appStartsOnLoginScreen() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        // The user fixture is stored before the file check, because that check needs the directory
        // to hold at least one entry.
        Fixtures.user("13800000000", "pw", 1);
        assertTrue(app.getFilesDir().list().length > 0);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.tv_login).isShown());
    }
}
