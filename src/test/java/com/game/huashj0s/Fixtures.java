package com.game.huashj0s;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.game.huashj0s.model.UserModel;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import static org.robolectric.Shadows.shadowOf;

/** Test data put in through the models' own save calls, and the main looper driven by hand. */
public final class Fixtures {

    private Fixtures() {
    }

    /** Runs what is posted to the main looper (Bmob's callbacks among it). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The item view at position i of the list, laid out on a 1080 x 1920 screen. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Signs up a user with the given state; it becomes the current user. */
    public static UserModel user(String username, String password, int state) {
        UserModel user = new UserModel();
        user.setUsername(username);
        user.setPassword(password);
        user.setState(state);
        user.signUp(new SaveListener<UserModel>() {
            @Override
            public void done(UserModel userModel, BmobException e) {
            }
        });
        idle();
        return user;
    }

    /**
     * Saves a model after setting its fields from name/value pairs (by reflection, as rows a server
     * would already hold; the app itself only reads most of these fields).
     */
    public static <T extends BmobObject> T save(T model, Object... fields) throws Exception {
        for (int i = 0; i < fields.length; i += 2) {
            Field field = model.getClass().getDeclaredField((String) fields[i]);
            field.setAccessible(true);
            field.set(model, fields[i + 1]);
        }
        model.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        idle();
        return model;
    }

    /** All stored rows of a table, in the store's order: rows(new Rows<WaybillModel>() {}). */
    public static <T> List<T> rows(Rows<T> rows) {
        new BmobQuery<T>().findObjects(rows);
        idle();
        return rows.list;
    }

    /** Collects a query's answer; subclassed at each call site so the query knows the table. */
    public abstract static class Rows<T> extends FindListener<T> {
        final List<T> list = new ArrayList<>();

        @Override
        public void done(List<T> found, BmobException e) {
            list.addAll(found);
        }
    }
}
