/*
 * Opens OrderDetailActivity on an OrderModel passed as the model extra and reads its state label,
 * countdown and icon. An order in state 3 counts down 30 minutes from its stime. The call button
 * confirms through a dialog before dialling the customer.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.huashj0s.R;
import com.game.huashj0s.model.OrderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private static final long MINUTE = 60 * 1000;

    @Test
    public void showsStateCountdownAndDialsCustomer() {
        Activity activity = open("3", 5 * MINUTE + 1000);
        // Started 5 minutes 1 second ago, the order shows 25 minutes left: the rest of the 30
        // minutes, in whole minutes.
        assertEquals("待确认 剩余时间：25分钟", state(activity));
        assertEquals(R.mipmap.icon_detail_3, shadowOf(((ImageView) activity.findViewById(R.id.iv_state))
                .getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.tv_dadianhua).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要拨打13800005678吗？", ((TextView) dialog.findViewById(R.id.pay_type_label)).getText());
        // method_two is the confirming choice and starts a dial intent for the customer's number.
        dialog.findViewById(R.id.method_two).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800005678", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void countdownRunsOutAfterThirtyMinutes() {
        // At exactly 30 minutes the countdown gives way to the timeout text. State 4 hides the
        // time view, so state appends nothing.
        assertEquals("待确认 订单已超时", state(open("3", 30 * MINUTE)));
        assertEquals("已完成", state(open("4", 0)));
    }

    /** Opens an order of that state whose delivery started the given milliseconds ago. */
    private static Activity open(String state, long ago) {
        OrderModel model = new OrderModel();
        model.setState(state);
        // stime is in epoch milliseconds, so now minus ago puts the start that far back.
        model.setStime(System.currentTimeMillis() - ago);
        model.setCustomerPhone("13800005678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("model", model);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    private static String state(Activity activity) {
        TextView time = activity.findViewById(R.id.tv_state_time);
        // The time text is appended, after one space, only when its view is visible.
        return ((TextView) activity.findViewById(R.id.tv_state)).getText()
                + (time.getVisibility() == View.VISIBLE ? " " + time.getText() : "");
    }
}
