/*
 * Checks FeedbackActivity in three parts. The photo button opens the image selector's list screen
 * for result. Whitespace-only content is refused with a toast. Real content is thanked, and the
 * activity finishes only after about two seconds of main-looper time.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.widget.EditText;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void blankIsRefusedTextIsThankedAfterTwoSeconds() {
        Activity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.findViewById(R.id.iv_photo).performClick();
        assertEquals(ISListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.et_content)).setText("  ");
        // Two spaces are refused like empty text, so the content is trimmed before the empty
        // check.
        activity.findViewById(R.id.tv_sub).performClick();
        assertEquals("请填写您要反馈的内容", Fixtures.toast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("接单太慢");
        activity.findViewById(R.id.tv_sub).performClick();
        // At 1900 ms the activity is still open, and the further 200 ms finishes it, so the delay
        // is over 1.9 s and at most 2.1 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("提交成功，感谢您提出的宝贵意见", Fixtures.toast());
        assertTrue(activity.isFinishing());
    }
}
