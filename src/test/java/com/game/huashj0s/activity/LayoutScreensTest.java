/*
 * Checks that four screens with no behaviour of their own render their title and placeholder text.
 * Robolectric creates and resumes each activity, and shows searches its content view for both
 * strings.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LayoutScreensTest {

    @Test
    public void layoutOnlyScreensShowTheirLayout() {
        shows(OrderActivity.class, "我的订单", "暂无订单");
        shows(OwnerActivity.class, "货主", "暂无货主信息");
        shows(TMSActivity.class, "TMS运输管理", "暂无运输管理信息");
        shows(RegisterSuccessActivity.class, "注册成功", "注册成功，您的账号正在审核中，审核通过后即可登录");
    }

    private static void shows(Class<? extends Activity> type, String title, String body) {
        View root = Robolectric.setupActivity(type).findViewById(android.R.id.content);
        for (String text : new String[]{title, body}) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case,
            // so a longer label also passes.
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertFalse(type.getSimpleName() + ": " + text, found.isEmpty());
        }
    }
}
