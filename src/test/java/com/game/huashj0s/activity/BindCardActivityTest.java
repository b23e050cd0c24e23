/*
 * Taps tv_test on BindCardActivity and checks that exactly one OrderModel and one BalanceModel are
 * stored, the order with its number, state and commission and the balance with type "0".
 */
package com.game.huashj0s.activity;

import android.app.Activity;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.BalanceModel;
import com.game.huashj0s.model.OrderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

    @Test
    public void testEntrySavesAnOrderAndABalanceRecord() {
        Activity activity = Robolectric.setupActivity(BindCardActivity.class);
        activity.findViewById(R.id.tv_test).performClick();
        Fixtures.idle();
        List<OrderModel> orders = Fixtures.rows(new Fixtures.Rows<OrderModel>() {});
        assertEquals(1, orders.size());
        // The three fields are joined with spaces, so one assertion checks the order number, state
        // 1 and commission 5 together.
        assertEquals("ORDER20190910-1 1 5", orders.get(0).getOrderNo() + " " + orders.get(0).getState()
                + " " + orders.get(0).getCommission());
        // The toast shows the new order's objectId.
        assertEquals(orders.get(0).getObjectId(), Fixtures.toast());
        List<BalanceModel> balances = Fixtures.rows(new Fixtures.Rows<BalanceModel>() {});
        assertEquals(1, balances.size());
        assertEquals("0", balances.get(0).getType());
    }
}
