/*
 * Checks the profile screen. Fields saved on a stored user show on PersonalInfoActivity, and a
 * picked, cropped image becomes the avatar and is remembered through AppConfig. Another tap opens
 * AuthActivity. The avatar check writes a real PNG to the cache dir and samples the drawn view,
 * since Glide loads the image off the main thread.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.UserModel;
import com.game.huashj0s.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void showsUserKeepsCroppedAvatarAndOpensAuth() throws Exception {
        UserModel user = Fixtures.user("20190001", "123456", 1);
        user.setRealName("张三");
        user.setEmail("zs@example.com");
        user.setSchoolName("示例大学");
        // The new fields go through the user's update so the screen reads them from the stored
        // user; the callback ignores the outcome.
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        Fixtures.idle();
        // The picker's answer: a red square, as its 1:1 crop would hand back.
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A 500 by 500 pixel square, as a 1:1 crop would be; compress writes the file before
            // the screen opens.
            Bitmap red = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity activity = Robolectric.setupActivity(PersonalInfoActivity.class);
        assertEquals("张三", text(activity, R.id.tv_name));
        assertEquals("20190001", text(activity, R.id.tv_code));
        assertEquals("zs@example.com", text(activity, R.id.tv_email));
        assertEquals("示例大学", text(activity, R.id.tv_school));

        activity.findViewById(R.id.ll_header).performClick();
        // The header tap starts the picker for a result, and that same intent is answered so the
        // screen's result handling takes the picker branch.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(cropped.getPath()))));
        assertEquals(cropped.getPath(), AppConfig.getHeader());
        assertEquals(Color.RED, centre(activity.findViewById(R.id.iv_header)));

        activity.findViewById(R.id.tv_renzhen).performClick();
        assertEquals(AuthActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The colour at the centre of the view, once Glide (which decodes on its own threads) has filled it. */
    private static int centre(ImageView view) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, while the drawable is null, idling
        // in between so Glide's main-thread callback can run.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            Fixtures.idle();
        }
        // Drawing the view into a bitmap of its own size and reading the centre pixel tests what
        // is actually shown, not just that a drawable was set.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
