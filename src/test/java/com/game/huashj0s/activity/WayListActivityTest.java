/*
 * Tests WayListActivity against three waybills saved through WayActivityTest.waybill: A in state
 * 2, B in state 10 and C in state 4. The list shows two of them, C first; tapping details opens
 * WayActivity with C's objectId. Cancelling A through its confirm dialog stores state "5" and
 * hides A's cancel button, and the list keeps both rows.
 */
package com.game.huashj0s.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.WaybillModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WayListActivityTest {

    /**
     * Checks the order number and cancel-button visibility at position i, then returns the row so
     * the caller can tap inside it.
     */
    private static View row(WayListActivity a, int i, String orderNo, int cancel) {
        View row = Fixtures.row(a.findViewById(R.id.rcv_way_list), i);
        assertEquals("运单号：" + orderNo, ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals(cancel, row.findViewById(R.id.tv_quxiao).getVisibility());
        return row;
    }

    @Test
    public void listsNewestWithoutDraftsCancelsAndOpens() throws Exception {
        WaybillModel a = WayActivityTest.waybill("2", "0", "A");
        WayActivityTest.waybill("10", "0", "B");
        WaybillModel c = WayActivityTest.waybill("4", "1", "C");
        WayListActivity list = Robolectric.setupActivity(WayListActivity.class);
        Fixtures.idle();
        RecyclerView rv = list.findViewById(R.id.rcv_way_list);
        // B, in state "10", is left out, so three stored rows give two list items.
        assertEquals(2, rv.getAdapter().getItemCount());
        // C, saved last and in state "4", is at position 0 and has no cancel button.
        row(list, 0, "C", View.GONE).findViewById(R.id.tv_detail).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(c.getObjectId(), next.getStringExtra("id"));

        row(list, 1, "A", View.VISIBLE).findViewById(R.id.tv_quxiao).performClick();
        // tv_login is the confirm button of the cancel dialog; the idle after it runs the stub's
        // update callback.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login).performClick();
        Fixtures.idle();
        assertEquals("取消订单成功", Fixtures.toast());
        // A's row is found by objectId rather than by position, because the stub moves an updated
        // row to the end of its table.
        for (WaybillModel w : Fixtures.rows(new Fixtures.Rows<WaybillModel>() {})) {
            if (w.getObjectId().equals(a.getObjectId())) assertEquals("5", w.getState());
        }
        // After the cancel, A is at position 0 with its cancel button gone, and the count is still
        // 2, so a cancelled waybill stays listed.
        row(list, 0, "A", View.GONE);
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
