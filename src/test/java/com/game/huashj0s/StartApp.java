/*
 * Resolves an Intent, loads the Activity class named by its component and builds it through
 * Robolectric's full setup, with the screen fixed by the @Config qualifiers. The window's decor
 * view is then handed to print, which walks the view tree depth first. The same decor view is
 * drawn into a bitmap for the PNG.
 */
package com.game.huashj0s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does (or the activity named by -Dactivity=...), prints the texts
 * on the screen and writes target/screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // A name starting with a dot is taken as relative to the app package, so
        // -Dactivity=.activity.LoginActivity becomes com.game.huashj0s.activity.LoginActivity. An
        // absent or empty property falls back to the launch intent.
        Intent intent = name == null || name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.startsWith(".") ? "com.game.huashj0s" + name : name);
        // The class comes from the intent's component in both branches, so either way reaches
        // buildActivity the same way; the unchecked cast expects the name to be an Activity
        // subclass.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + type.getName() + ":");
        print(root);
        // The bitmap takes the decor view's size after setup(); at w360dp-h640dp and xhdpi (2x), a
        // view filling the screen gives 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there. PNG
        // is lossless, so the quality of 100 does not change the output.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view) {
        // Invisible and gone views are skipped with their whole subtree, since the recursion below
        // is never reached for them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in parentheses, and a view with neither prints
            // nothing; for example, an empty field with hint Code prints "  (Code)".
            CharSequence shown = text.getText().length() > 0 ? text.getText()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
