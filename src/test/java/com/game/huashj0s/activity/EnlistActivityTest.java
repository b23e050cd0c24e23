/*
 * Covers the recruitment list and its detail page, built from EnlistModel and ShipperModel rows.
 * The first test opens the detail from a list row and checks three things: only shippers sharing
 * the enlist's type are listed, with a masked phone; the call icon dials the enlist's phone after
 * a confirm dialog; and tv_guanzhu_know opens OwnerActivity. The second test types codes into the
 * follow dialog. A code of the wrong length keeps the dialog open, while a seven-character code
 * that matches nothing closes it.
 */
package com.game.huashj0s.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.EnlistModel;
import com.game.huashj0s.model.ShipperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnlistActivityTest {

    private static EnlistModel enlist() throws Exception {
        // Type 1 matches only the first of the two shippers stored by the first test, so the
        // detail list expects one row.
        return Fixtures.save(new EnlistModel(), "title", "城配招募", "address", "杭州", "phone", "13800001111", "type", "1");
    }

    @Test
    public void rowOpensDetailWithShippersOfItsTypeDialAndOwner() throws Exception {
        enlist();
        Fixtures.save(new ShipperModel(), "name", "张三", "phone", "13812345678", "type", "1");
        Fixtures.save(new ShipperModel(), "name", "李四", "phone", "13912345678", "type", "2");
        EnlistActivity list = Robolectric.setupActivity(EnlistActivity.class);
        Fixtures.idle();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rcv_enlist)).getAdapter().getItemCount());
        Fixtures.row(list.findViewById(R.id.rcv_enlist), 0).performClick();
        EnListDetailActivity detail = Robolectric.buildActivity(EnListDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Fixtures.idle();
        assertEquals("城配招募", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rcv_enlist_detail)).getAdapter().getItemCount());
        TextView phone = Fixtures.row(detail.findViewById(R.id.rcv_enlist_detail), 0).findViewById(R.id.tv_phone);
        // The masked phone keeps the first three and last four digits and replaces the middle four
        // with asterisks.
        assertEquals("电话：138****5678", phone.getText().toString());

        detail.findViewById(R.id.iv_tel).performClick();
        // The dial intent starts only once the dialog's method_two button is pressed, and it
        // carries the enlist's own phone, not a shipper's.
        ShadowDialog.getLatestDialog().findViewById(R.id.method_two).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());

        detail.findViewById(R.id.tv_guanzhu_know).performClick();
        assertEquals(OwnerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followDialogWantsSevenCharactersAndFindsNoCode() throws Exception {
        EnListDetailActivity detail = Robolectric.buildActivity(EnListDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), EnListDetailActivity.class).putExtra("model", enlist())).setup().get();
        detail.findViewById(R.id.tv_guanzhu).performClick();
        Dialog follow = ShadowDialog.getLatestDialog();
        TextView code = follow.findViewById(R.id.pay_type_label);
        // Six characters fail the length check, so a toast shows and the dialog stays up. Seven
        // pass the check, and since no code is stored the dialog closes with the not-found toast.
        code.setText("123456");
        follow.findViewById(R.id.method_two).performClick();
        assertEquals("代理商编码输入不正确", Fixtures.toast());
        assertTrue(follow.isShowing());
        code.setText("1234567");
        follow.findViewById(R.id.method_two).performClick();
        assertEquals("输入的代理商编码不存在", Fixtures.toast());
        assertFalse(follow.isShowing());
    }
}
