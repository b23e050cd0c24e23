/*
 * Tests WayActivity, the screen for one waybill, which is opened with the waybill's objectId in
 * the "id" extra. waybill saves a row with a fixed price of 100, car data and addresses, and
 * WayListActivityTest reuses it. open builds the activity with that intent and idles, so the
 * stub's posted query answer fills the views. stored reads the waybill back to check what the
 * screen wrote. The tests cover changing the price and submitting a state-10 waybill, a state-3
 * waybill that submit leaves alone, and a waybill deleted after loading or before opening.
 */
package com.game.huashj0s.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.WaybillModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WayActivityTest {

    /**
     * Package-private so WayListActivityTest can build its rows the same way; every field, the
     * price included, is passed as a string.
     */
    static WaybillModel waybill(String state, String type, String orderNo) throws Exception {
        return Fixtures.save(new WaybillModel(), "state", state, "type", type, "orderNo", orderNo, "price", "100",
                "carType", "高栏", "carImg", "img_car_3", "goodsType", "家具", "addressOne", "A", "addressTwo", "B");
    }

    private static WayActivity open(WaybillModel w) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WayActivity.class).putExtra("id", w.getObjectId());
        // buildActivity with the intent puts the extra in place before onCreate reads it; setup
        // runs through resume.
        WayActivity a = Robolectric.buildActivity(WayActivity.class, intent).setup().get();
        Fixtures.idle();
        return a;
    }

    private static String text(WayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static WaybillModel stored() {
        // get(0) assumes the table holds one waybill; each test that calls this saves exactly one.
        return Fixtures.rows(new Fixtures.Rows<WaybillModel>() {}).get(0);
    }

    @Test
    public void changesPriceAndSubmitsTheDraft() throws Exception {
        // State "10" with type "0" shows the car-type label with the car type in brackets, and 提交
        // on the button; the state-"3", type-"1" case below shows 在途中 and the goods label instead.
        WayActivity a = open(waybill("10", "0", "N1"));
        assertEquals("发货类型：车型发货(高栏)", text(a, R.id.tv_fahuo_type));
        assertEquals("¥100", text(a, R.id.tv_price));
        assertEquals("提交", text(a, R.id.tv_sub));

        a.findViewById(R.id.tv_gai).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With et_price still empty, the confirm button only toasts a prompt; the dialog is kept
        // for the second try.
        dialog.findViewById(R.id.tv_two).performClick();
        assertEquals("请输入要更改的金额", Fixtures.toast());
        ((TextView) dialog.findViewById(R.id.et_price)).setText("120");
        dialog.findViewById(R.id.tv_two).performClick();
        // Runs the posted update callback; only then do the toast, the dialog dismissal and the
        // new ¥120 label appear.
        Fixtures.idle();
        assertEquals("更改金额成功", Fixtures.toast());
        assertFalse(dialog.isShowing());
        assertEquals("¥120", text(a, R.id.tv_price));
        // The price is stored as the string typed in, "120", not as a number.
        assertEquals("120", stored().getPrice());

        // Submitting the state-10 waybill stores state "2", starts WayListActivity and finishes
        // this screen.
        a.findViewById(R.id.tv_sub).performClick();
        Fixtures.idle();
        assertEquals("2", stored().getState());
        assertEquals(WayListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlyADraftIsSubmitted() throws Exception {
        WayActivity a = open(waybill("3", "1", "N1"));
        assertEquals("在途中", text(a, R.id.tv_sub));
        assertEquals("发货类型：货物信息发货", text(a, R.id.tv_fahuo_type));
        a.findViewById(R.id.tv_sub).performClick();
        Fixtures.idle();
        // State stays "3" and nothing is started, so submit acts only on the state-10 waybill.
        assertEquals("3", stored().getState());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A waybill deleted before submit stays on screen with a toast; a missing one ignores taps. */
    @Test
    public void failedOrUnloadedWaybillIsNotSubmitted() throws Exception {
        WaybillModel w = waybill("10", "0", "N1");
        WayActivity a = open(w);
        // The row is removed from the store while the screen still shows it, so the submit's
        // update finds no row and reports an error.
        w.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        a.findViewById(R.id.tv_sub).performClick();
        Fixtures.idle();
        assertEquals("提交失败", Fixtures.toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        // Reopened after the delete, the load finds no row, so neither button has a waybill to act
        // on; the taps must not close the screen.
        a = open(w);
        a.findViewById(R.id.tv_sub).performClick();
        a.findViewById(R.id.tv_gai).performClick();
        assertFalse(a.isFinishing());
    }
}
