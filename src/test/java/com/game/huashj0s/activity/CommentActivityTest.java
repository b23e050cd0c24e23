/*
 * Stores two comments with different times and checks that CommentActivity lists both, the later
 * time first. Each row is read as its name and content joined by a space.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.CommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Test
    public void listsNewestFirst() throws Exception {
        Fixtures.save(new CommentModel(), "name", "李四", "score", "3", "time", "2019-09-10 10:00", "content", "还行");
        // This comment has the later time and is also the last saved, so it is expected at row 0.
        Fixtures.save(new CommentModel(), "name", "王五", "score", "5", "time", "2019-09-12 10:00", "content", "很快");

        Activity activity = Robolectric.setupActivity(CommentActivity.class);
        Fixtures.idle();
        RecyclerView list = activity.findViewById(R.id.rcv_comment);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("王五 很快", row(list, 0));
        assertEquals("李四 还行", row(list, 1));
    }

    private static String row(RecyclerView list, int i) {
        // Both texts come from the item view at index i, so row() checks name and content together
        // in one string.
        View item = Fixtures.row(list, i);
        return text(item, R.id.tv_name) + " " + text(item, R.id.tv_content);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
