/*
 * Tests ReceiptFragment, shown in Main2Activity's fl_content from the drawer's 接单 entry. It holds
 * a tab pager with two ReceiptListFragment children, picked by their "type" argument: list 1 holds
 * state-1 orders waiting to be taken and list 2 the taken ones. Setup stores a current user 张三
 * with a balance of 10. order saves orders with a commission of 7.5, and stored finds one by order
 * number. confirm taps a control, answers its dialog with method_two, idles and returns the
 * question. The tests cover the work toggle, the accept, start, revoke and complete steps with
 * their balance income, and failed updates.
 */
package com.game.huashj0s.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.Main2Activity;
import com.game.huashj0s.activity.OrderDetailActivity;
import com.game.huashj0s.model.BalanceModel;
import com.game.huashj0s.model.OrderModel;
import com.game.huashj0s.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import static com.game.huashj0s.Fixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiptFragmentTest {

    /**
     * Set by open and reused by show and list, which read the fragment from this activity.
     */
    private Main2Activity activity;

    @Before
    public void courierWithBalance10() {
        UserModel user = Fixtures.user("20190001", "123456", 1);
        user.setRealName("张三");
        // A balance of 10 is chosen so completing one order with a 7.5 commission gives 10 + 7.5 =
        // 17.5, checked at the end of the second test.
        user.setTotalPrice(10);
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        Fixtures.idle();
    }

    /** On a second visit to 接单: the lists are the fragment's own, so they show again. */
    @Test
    public void drawerEntryShowsTabsToggleAndAcceptsAnOrder() throws Exception {
        // Only A, in state "1", goes to the waiting list; D, in state "4", is finished and appears
        // in neither list.
        order("A", "1", "2019/09/10 09:00:00");
        order("D", "4", "2019/09/11 09:00:00");
        open();
        activity.onBackPressed();
        // Back pops the fragment; the show that follows opens it again from the same drawer entry
        // on the same activity.
        Fixtures.idle();
        View receipt = show();
        assertEquals("张三", ((TextView) receipt.findViewById(R.id.tv_people)).getText().toString());
        TabLayout tabs = receipt.findViewById(R.id.tl_receipt);
        assertEquals("待接单 已接单", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());

        ToggleButton work = receipt.findViewById(R.id.toggle_put_away_action);
        work.performClick();
        // The first tap on the toggle brings up a dialog of its own; method_one there turns it on
        // without the rest/work question.
        ShadowDialog.getLatestDialog().findViewById(R.id.method_one).performClick();
        assertTrue(work.isChecked());
        // From here each confirm flips the toggle, and the question depends on the current state:
        // when on, it asks about resting; when off, about starting work.
        assertEquals("休息后不能再接单，是否休息？", confirm(work));
        assertFalse(work.isChecked());
        assertEquals("开工后就可以接单了，是否开工？", confirm(work));
        assertTrue(work.isChecked());

        assertEquals(1, list(1).getAdapter().getItemCount());
        // Accepting A stores state "2" and empties the waiting list, so its no-data view shows;
        // that view is two parents above the RecyclerView.
        confirm(row(list(1), 0).findViewById(R.id.tv_receipt));
        assertEquals("成功接单，请尽快开始配送！", Fixtures.toast());
        assertEquals("2", stored("A").getState());
        assertEquals(View.VISIBLE, ((View) list(1).getParent().getParent()).findViewById(R.id.ll_no_data).getVisibility());

        ((ViewPager) receipt.findViewById(R.id.vp_receipt)).setCurrentItem(1);
        // After moving to the second page, idling lets list 2 load before its first row is tapped.
        Fixtures.idle();
        row(list(2), 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order travels to OrderDetailActivity as a Serializable extra, which works because
        // BmobObject implements Serializable.
        assertEquals("A", ((OrderModel) detail.getSerializableExtra("model")).getOrderNo());
    }

    @Test
    public void acceptedOrdersStartRevokeAndCompleteWithIncome() throws Exception {
        // Rows are saved in order B1, B2, C, which is also newest orderTime first; the row indices
        // below follow that order.
        order("B1", "2", "2019/09/12 09:00:00");
        order("B2", "2", "2019/09/11 09:00:00");
        order("C", "3", "2019/09/10 09:19:41");
        open();
        assertEquals(3, list(2).getAdapter().getItemCount());

        // Starting B1, a taken order in state "2", stores state "3" and its row shows a 30-minute
        // countdown.
        confirm(row(list(2), 0).findViewById(R.id.tv_receipt));
        assertEquals("3", stored("B1").getState());
        assertEquals("还剩30分钟", ((TextView) row(list(2), 0).findViewById(R.id.tv_start_time)).getText().toString());

        // Revoking B2 stores state "5", and B2 leaves the list, so C moves up to row 1.
        confirm(row(list(2), 1).findViewById(R.id.tv_left));
        assertEquals("订单已撤销，去接其他订单吧！", Fixtures.toast());
        assertEquals("5", stored("B2").getState());

        // Completing C stores state "4" and saves one type-"0" balance record of 7.5 stamped with
        // C's orderTime, not the current time.
        confirm(row(list(2), 1).findViewById(R.id.tv_receipt));
        Fixtures.idle();
        assertEquals("恭喜你，订单完成！！", Fixtures.toast());
        assertEquals("4", stored("C").getState());
        List<BalanceModel> balances = Fixtures.rows(new Fixtures.Rows<BalanceModel>() {});
        assertEquals(1, balances.size());
        assertEquals("0 7.5 2019/09/10 09:19:41", balances.get(0).getType() + " " + balances.get(0).getMoney()
                + " " + balances.get(0).getTime());
        // A delta of 0 works because 17.5 is exact as a double.
        assertEquals(17.5, BmobUser.getCurrentUser(UserModel.class).getTotalPrice(), 0);
        // Only B1 is left: the revoked and completed orders leave list 2.
        assertEquals(1, list(2).getAdapter().getItemCount());
    }

    /** An order gone from the server: each action toasts, the loading dialog closes, the row stays. */
    @Test
    public void failedUpdatesAreReported() throws Exception {
        order("A", "1", "2019/09/12 09:00:00");
        order("B", "2", "2019/09/11 09:00:00");
        order("C", "3", "2019/09/10 09:00:00");
        open();
        // The orders are deleted after the lists have loaded, so the rows still show while each
        // later update finds nothing to change.
        for (OrderModel model : Fixtures.rows(new Fixtures.Rows<OrderModel>() {})) {
            model.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                }
            });
        }
        // The buttons are collected before any tap, because each failure must leave its row where
        // it is.
        View[] buttons = {row(list(1), 0).findViewById(R.id.tv_receipt), row(list(2), 0).findViewById(R.id.tv_receipt),
                row(list(2), 0).findViewById(R.id.tv_left), row(list(2), 1).findViewById(R.id.tv_receipt)};
        for (View button : buttons) {
            // Reset before each tap, so the toast read belongs to that button alone.
            ShadowToast.reset();
            confirm(button);
            assertEquals("操作失败", Fixtures.toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Both list-2 rows are still there after the failures.
        assertEquals(2, list(2).getAdapter().getItemCount());
    }

    private static void order(String no, String state, String time) throws Exception {
        // Every order gets type "1" and commission "7.5"; only the number, state and time differ.
        Fixtures.save(new OrderModel(), "orderNo", no, "type", "1", "state", state, "orderTime", time,
                "commission", "7.5");
    }

    private static OrderModel stored(String no) {
        // Scans the whole table; an unknown number gives null, and the caller's getState then
        // throws.
        for (OrderModel model : Fixtures.rows(new Fixtures.Rows<OrderModel>() {})) {
            if (no.equals(model.getOrderNo())) {
                return model;
            }
        }
        return null;
    }

    /** Main2Activity with ReceiptFragment shown from the drawer's 接单 entry. */
    private View open() {
        activity = Robolectric.setupActivity(Main2Activity.class);
        return show();
    }

    private View show() {
        activity.findViewById(R.id.tv_mine_receipt).performClick();
        Fixtures.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
    }

    private RecyclerView list(int type) {
        Fragment receipt = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        for (Fragment fragment : receipt.getChildFragmentManager().getFragments()) {
            // A child that is not a ReceiptListFragment, or has another type, is skipped; if none
            // matches, the AssertionError names the type asked for.
            if (fragment instanceof ReceiptListFragment && fragment.getArguments().getInt("type") == type) {
                return fragment.getView().findViewById(R.id.rcv_receipt_list);
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    /** Taps the control, confirms the dialog it shows and answers the dialog's question. */
    private static String confirm(View control) {
        control.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question is read before the confirm tap, while the dialog is still showing.
        String question = ((TextView) dialog.findViewById(R.id.pay_type_label)).getText().toString();
        dialog.findViewById(R.id.method_two).performClick();
        // Runs the stub's posted callback, so the toast and the stored state are final when
        // confirm returns.
        Fixtures.idle();
        return question;
    }
}
