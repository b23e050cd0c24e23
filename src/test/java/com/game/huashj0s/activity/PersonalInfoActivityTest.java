package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.UserModel;
import com.game.huashj0s.utils.AppConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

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
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        Fixtures.idle();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "a.png"))) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity activity = Robolectric.setupActivity(PersonalInfoActivity.class);
        assertEquals("张三", text(activity, R.id.tv_name));
        assertEquals("20190001", text(activity, R.id.tv_code));
        assertEquals("zs@example.com", text(activity, R.id.tv_email));
        assertEquals("示例大学", text(activity, R.id.tv_school));

        activity.findViewById(R.id.ll_header).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ISListActivity.class, pick.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), result);

        String path = result.getStringArrayListExtra("result").get(0);
        assertEquals(path, AppConfig.getHeader());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertEquals(500, size.outWidth);
        assertEquals(500, size.outHeight);

        activity.findViewById(R.id.tv_renzhen).performClick();
        assertEquals(AuthActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
