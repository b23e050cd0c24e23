/*
 * Tests WalletApplyActivity for a user whose stored balance is 12.5, written before each activity
 * is created so the screen reads it. The tests check three things: withdrawing the whole balance
 * brings up a popup with the amount, and the card sheet leads to BindCardActivity; bad amounts
 * give toasts and no popup; and balance records are listed newest first with a sign and a label.
 * Every check taps views by id and reads the result from Robolectric shadows: the latest popup,
 * the next started intent or the last toast.
 */
package com.game.huashj0s.activity;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.BalanceModel;
import com.game.huashj0s.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletApplyActivityTest {

    /**
     * Made in setup for the first two tests; recordsShowWithSignAndLabel replaces it after storing
     * records, because this one was created before they existed.
     */
    private AppCompatActivity activity;

    @Before
    public void balanceOf12_5() {
        // The 1 is passed through to Fixtures.user as it stands.
        UserModel user = Fixtures.user("20190001", "123456", 1);
        // 12.5 is the figure every check below works from: the label, the popup amount and the
        // 12.51 limit test.
        user.setTotalPrice(12.5);
        // The listener is empty because setup does not check the result; a failed update would
        // only show up later as a wrong balance label.
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        // The stub store answers the update on the main looper, so idling here runs that callback
        // before the activity starts.
        Fixtures.idle();
        // setupActivity takes the activity through create, start and resume, so its views are laid
        // out and clickable.
        activity = Robolectric.setupActivity(WalletApplyActivity.class);
    }

    @Test
    public void allOfBalanceAsksPayPasswordAndCardSheetOpensBindCard() {
        // The balance is shown as stored, with the ¥ sign and a trailing Chinese comma, so a
        // rounding or formatting change breaks this check.
        assertEquals("零钱余额¥12.5，", ((TextView) activity.findViewById(R.id.tv_change)).getText().toString());
        // tv_all_apply fills the amount field with the whole balance, so the submit tap that
        // follows asks for exactly 12.5.
        activity.findViewById(R.id.tv_all_apply).performClick();
        activity.findViewById(R.id.tv_money_apply).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ArrayList<View> price = new ArrayList<>();
        // findViewsWithText matches on content; a count of 1 means the popup shows the amount in
        // exactly one view.
        pop.getContentView().findViewsWithText(price, "¥12.5", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, price.size());

        activity.findViewById(R.id.tv_bank_no).performClick();
        // Idling lets the sheet's fragment transaction commit, so findFragmentByTag("DF") can find
        // it.
        Fixtures.idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DF");
        // The add-card row sits in the sheet's dialog, not in the activity, so it is looked up
        // through getDialog().
        sheet.getDialog().findViewById(R.id.tv_add_card).performClick();
        assertEquals(BindCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountMustBeGivenAndWithinBalance() {
        // The checks run in order: an empty field, then 12.51 (0.01 over the 12.5 balance), then a
        // lone "." that does not parse as an amount, each with its own toast.
        activity.findViewById(R.id.tv_money_apply).performClick();
        assertEquals("请输入提现金额", Fixtures.toast());
        ((EditText) activity.findViewById(R.id.et_wallet)).setText("12.51");
        activity.findViewById(R.id.tv_money_apply).performClick();
        assertEquals("提现金额超过可提现范围", Fixtures.toast());
        ((EditText) activity.findViewById(R.id.et_wallet)).setText(".");
        activity.findViewById(R.id.tv_money_apply).performClick();
        assertEquals("请输入正确的提现金额", Fixtures.toast());
        // None of the three amounts passes validation, so no popup was ever shown, not even one
        // that was shown and then closed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The balance records under the form, newest first, income with + and withdrawals with -. */
    @Test
    public void recordsShowWithSignAndLabel() throws Exception {
        // A type 0 record of 7.5 dated 09/10 and a type 1 record of 5 dated 09/11; the expected
        // rows show the later withdrawal first.
        Fixtures.save(new BalanceModel(), "type", "0", "money", "7.5", "time", "2019/09/10 09:19:41");
        Fixtures.save(new BalanceModel(), "type", "1", "money", "5", "time", "2019/09/11 10:00:00");
        activity = Robolectric.setupActivity(WalletApplyActivity.class);
        Fixtures.idle();
        String[] rows = {"-5 提现 2019/09/11 10:00:00", "+7.5 订单结算 2019/09/10 09:19:41"};
        for (int i = 0; i < rows.length; i++) {
            // Row i is read from the RecyclerView and its price, label and time are joined with
            // single spaces, matching the rows array.
            View row = Fixtures.row(activity.findViewById(R.id.rcv_wallet), i);
            assertEquals(rows[i], text(row, R.id.tv_price) + " " + text(row, R.id.tv_state_name) + " " + text(row, R.id.tv_time));
        }
    }

    /**
     * Casts the found view to TextView, so each id passed here must name a TextView in the row
     * layout.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
