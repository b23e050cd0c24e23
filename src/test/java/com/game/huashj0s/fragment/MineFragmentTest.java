/*
 * Tests the drawer of Main2Activity. Each menu entry either starts its screen or shows
 * ReceiptFragment in fl_content, and each one closes the drawer. Another test checks the drawer's
 * home list: a shortcut row, then the stored enlist rows. settle pushes the drawer slide to its
 * end, since no frames are drawn. tap opens the drawer through ll_info, checks that it is open,
 * taps an entry, settles and checks that it closed. A user must exist before the activity is set
 * up.
 */
package com.game.huashj0s.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.AddressManagerActivity;
import com.game.huashj0s.activity.CommentActivity;
import com.game.huashj0s.activity.DataStatisticsActivity;
import com.game.huashj0s.activity.FeedbackActivity;
import com.game.huashj0s.activity.Main2Activity;
import com.game.huashj0s.activity.OrderActivity;
import com.game.huashj0s.activity.PersonalInfoActivity;
import com.game.huashj0s.activity.RegisterActivity;
import com.game.huashj0s.activity.TMSActivity;
import com.game.huashj0s.activity.WalletApplyActivity;
import com.game.huashj0s.activity.WayListActivity;
import com.game.huashj0s.model.EnlistModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Runs the drawer's slide to its end (drawing would step it, and nothing draws here). */
    private static void settle(Main2Activity main) {
        // Moving the main looper clock on by a second takes the drawer's timed slide past its end,
        // so the computeScroll that follows lands it fully open or closed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.drawerlayout.computeScroll();
        // Runs whatever the open or close posted, such as a start queued for after the drawer
        // closes.
        Fixtures.idle();
    }

    private static void tap(Main2Activity main, int entry) {
        main.findViewById(R.id.ll_info).performClick();
        settle(main);
        // Fails if ll_info did not open the drawer, before any entry is tapped.
        assertTrue(main.drawerlayout.isDrawerOpen(Gravity.LEFT));
        main.findViewById(entry).performClick();
        settle(main);
        assertFalse(main.drawerlayout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void eachEntryOpensItsScreenAndClosesTheDrawer() {
        Fixtures.user("13800000000", "pw", 1);
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        // entries and screens are parallel arrays: entries[i] must start screens[i], so adding an
        // entry means adding its screen at the same index.
        int[] entries = {R.id.tv_mine_info, R.id.tv_mine_way_list, R.id.tv_mine_address, R.id.tv_mine_wallet,
                R.id.tv_mine_order, R.id.tv_mine_data, R.id.tv_mine_comment, R.id.tv_mine_feedback,
                R.id.tv_mine_register};
        Class<?>[] screens = {PersonalInfoActivity.class, WayListActivity.class, AddressManagerActivity.class,
                WalletApplyActivity.class, OrderActivity.class, DataStatisticsActivity.class, CommentActivity.class,
                FeedbackActivity.class, RegisterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(main, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by this tap.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // 接单 starts no activity; it puts ReceiptFragment in fl_content.
        tap(main, R.id.tv_mine_receipt);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ReceiptFragment);
        // Back first pops the fragment, leaving the container empty, and does not finish the
        // activity.
        main.onBackPressed();
        Fixtures.idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_content));
        assertFalse(main.isFinishing());
    }

    /** The home list heads the drawer: the shortcut row, then one row per stored enlist. */
    @Test
    public void homeListShowsShortcutsAndEnlistRows() throws Exception {
        // Two enlists are saved before the activity exists, so the home list loads them when it is
        // created.
        Fixtures.save(new EnlistModel(), "title", "城配招募", "address", "杭州");
        Fixtures.save(new EnlistModel(), "title", "干线招募", "address", "宁波");
        Fixtures.user("13800000000", "pw", 1);
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        Fixtures.idle();
        String[] rows = {"城配招募 杭州", "干线招募 宁波"};
        for (int i = 0; i < rows.length; i++) {
            // i + 1 because position 0 is the shortcut row; the enlists follow in the order they
            // were saved.
            View row = Fixtures.row(main.findViewById(R.id.rcv_mine_home), i + 1);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.tv_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_address)).getText());
        }
        // The fourth shortcut in the top row starts TMSActivity.
        Fixtures.row(main.findViewById(R.id.rcv_mine_home), 0).findViewById(R.id.ll_home_top_4).performClick();
        assertEquals(TMSActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
