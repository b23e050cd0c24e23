/*
 * Covers the courier's main screen. Tasks stored as LOrderModel rows in five states are listed by
 * tab, the one acceptable task is accepted from the first tab, and the back button asks before
 * closing. task and stored write and re-read rows through Fixtures, while stamp and assertStamp
 * check the time written on acceptance. tab and list reach each tab through the navigation bar's
 * two children: buttons in child 1 and content in child 0.
 */
package com.game.huashj0s.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.LOrderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static LOrderModel task(String state) throws Exception {
        return Fixtures.save(new LOrderModel(), "state", state, "endAddress", "B--C",
                "startPhone", "13800000001", "endPhone", "13900000002");
    }

    static LOrderModel stored(LOrderModel task) {
        for (LOrderModel m : Fixtures.rows(new Fixtures.Rows<LOrderModel>() {})) {
            if (m.getObjectId().equals(task.getObjectId())) return m;
        }
        return null;
    }

    /** The stamp of now as the screens write it: hour of day in GMT+8, "：", two-digit minute. */
    static String stamp() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        // The hour is unpadded and the minute padded, joined by a full-width colon; at 9:05 in
        // GMT+8 this gives 9：05.
        return c.get(Calendar.HOUR_OF_DAY) + "：" + String.format("%02d", c.get(Calendar.MINUTE));
    }

    /** The stamp was taken between `before` and now (a minute may turn in between). */
    static void assertStamp(String before, String stamp) {
        // Two values are allowed because the minute may turn between taking before and the click
        // being handled.
        assertTrue(stamp, stamp.equals(before) || stamp.equals(stamp()));
    }

    static void tab(MainActivity main, int i) {
        ((ViewGroup) main.getNavigationBar().getChildAt(1)).getChildAt(i).performClick();
        Fixtures.idle();
    }

    /** The task list of tab i (the bar's content holds the tabs' views in tab order). */
    static RecyclerView list(MainActivity main, int i) {
        return ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(i).findViewById(R.id.rcv_lorder);
    }

    /** Positions of the new-task rows whose accept button shows. */
    private static String acceptable(MainActivity main) {
        // Positions are concatenated as digits, so the result's length counts the rows showing the
        // button while every position stays below 10.
        String found = "";
        for (int i = 0; i < list(main, 0).getAdapter().getItemCount(); i++) {
            if (Fixtures.row(main.findViewById(R.id.rcv_lorder), i).findViewById(R.id.tv_detail).getVisibility() == View.VISIBLE) {
                found += i;
            }
        }
        return found;
    }

    @Test
    public void newTabAcceptsCompletedTabListsAndBackAsksBeforeExit() throws Exception {
        LOrderModel waiting = task("0");
        task("1");
        task("2");
        task("3");
        task("10");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Fixtures.idle();
        // Only three of the five stored tasks land in the first tab, and exactly one of them shows
        // the accept button.
        assertEquals(3, list(main, 0).getAdapter().getItemCount());
        String row = acceptable(main);
        assertEquals(1, row.length());

        String before = stamp();
        // The single digit in row is parsed back to a position to click that row's button.
        Fixtures.row(main.findViewById(R.id.rcv_lorder), Integer.parseInt(row)).findViewById(R.id.tv_detail).performClick();
        Fixtures.idle();
        assertEquals("接单成功，请尽快取货", Fixtures.toast());
        LOrderModel accepted = stored(waiting);
        assertEquals("1", accepted.getState());
        assertStamp(before, accepted.getTimeOne());
        // The accepted task stays listed but no longer shows its button.
        assertEquals(3, list(main, 0).getAdapter().getItemCount());
        assertEquals("", acceptable(main));

        tab(main, 1);
        // Switching to tab 1 lists a single task.
        assertEquals(1, list(main, 1).getAdapter().getItemCount());

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // method_one dismisses the dialog and keeps the screen; method_two, after a second back
        // press, finishes it.
        exit.findViewById(R.id.method_one).performClick();
        assertFalse(exit.isShowing() || main.isFinishing());
        main.onBackPressed();
        exit.findViewById(R.id.method_two).performClick();
        assertTrue(main.isFinishing());
    }
}
