/*
 * Tests the task detail screen reached from MainActivity's task list, using MainActivityTest's
 * helpers to store tasks, switch tabs, read lists and take time stamps. One test confirms pickup
 * and then delivery, checking the stored state, the stamps and which tab lists the task. Another
 * reports a problem through the second button's list, for a task in state 1 and one in state 2.
 * The last checks that both phone icons dial.
 */
package com.game.huashj0s.activity;

import android.content.Intent;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.LOrderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LOrderDetailActivityTest {

    private static LOrderDetailActivity detail(LOrderModel task) {
        // Opens the detail directly with the task as the model extra, without going through the
        // list.
        return Robolectric.buildActivity(LOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LOrderDetailActivity.class).putExtra("model", task)).setup().get();
    }

    /** Opens the first new task from the list and confirms its bottom action. */
    private static void confirm(MainActivity main, String toast) {
        // Each call opens the task at row 0, so the one stored task goes through both confirms.
        Fixtures.row(main.findViewById(R.id.rcv_lorder), 0).performClick();
        LOrderDetailActivity detail = Robolectric.buildActivity(LOrderDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.tv_button_1).performClick();
        // The dialog's method_two button applies the action, and the detail then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.method_two).performClick();
        Fixtures.idle();
        assertEquals(toast, Fixtures.toast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void pickupThenDeliveryMovesTheTaskToCompleted() throws Exception {
        LOrderModel task = MainActivityTest.task("1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Fixtures.idle();
        MainActivityTest.tab(main.get(), 1);
        assertEquals(0, MainActivityTest.list(main.get(), 1).getAdapter().getItemCount());
        MainActivityTest.tab(main.get(), 0);

        // The stamp is taken just before the action, so the stored time can be compared against
        // that moment.
        String before = MainActivityTest.stamp();
        confirm(main.get(), "确认取件成功，快去送达客户吧！");
        LOrderModel picked = MainActivityTest.stored(task);
        assertEquals("2", picked.getState());
        MainActivityTest.assertStamp(before, picked.getTimeTwo());
        // The pause/resume cycle reloads the list, so the picked task, now in state 2, is back at
        // row 0 of tab 0 for delivery.
        main.pause().resume();
        Fixtures.idle();

        before = MainActivityTest.stamp();
        confirm(main.get(), "确认送达成功，等待客户评价");
        LOrderModel delivered = MainActivityTest.stored(task);
        assertEquals("3", delivered.getState());
        // Delivery sets state 3 and the third time stamp, and leaves the pickup stamp as it was.
        assertEquals(picked.getTimeTwo(), delivered.getTimeTwo());
        MainActivityTest.assertStamp(before, delivered.getTimeThree());
        main.pause().resume();
        Fixtures.idle();
        // After delivery the task is no longer in tab 0's list and is the only row in tab 1.
        assertEquals(0, MainActivityTest.list(main.get(), 0).getAdapter().getItemCount());
        assertEquals(1, MainActivityTest.list(main.get(), 1).getAdapter().getItemCount());
    }

    @Test
    public void problemsAreReportedThroughThePickers() throws Exception {
        // Each case is {starting state, state after the report, toast}: a report from state 1 sets
        // 10, and one from state 2 sets 11.
        String[][] cases = {{"1", "10", "取件异常已上报"}, {"2", "11", "送达异常已上报"}};
        for (String[] c : cases) {
            LOrderModel task = MainActivityTest.task(c[0]);
            LOrderDetailActivity detail = detail(task);
            detail.findViewById(R.id.tv_button_2).performClick();
            // Item 3 of the problem list is chosen; the report is then checked by its toast, by
            // the detail finishing and by the stored state.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
            Fixtures.idle();
            assertEquals(c[2], Fixtures.toast());
            assertTrue(detail.isFinishing());
            assertEquals(c[1], MainActivityTest.stored(task).getState());
        }
    }

    @Test
    public void phonesOpenTheDialer() throws Exception {
        LOrderDetailActivity detail = detail(MainActivityTest.task("1"));
        int[] icons = {R.id.iv_fa_tel, R.id.iv_da_tel};
        // The two icons dial two different numbers stored with the task, in this order, each only
        // after its confirm dialog.
        String[] phones = {"tel:13800000001", "tel:13900000002"};
        for (int i = 0; i < 2; i++) {
            detail.findViewById(icons[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.method_two).performClick();
            Intent dial = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(phones[i], dial.getDataString());
        }
    }
}
