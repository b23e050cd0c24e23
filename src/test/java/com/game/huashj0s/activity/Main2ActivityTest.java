/*
 * Exercises the shipping form on Main2Activity in its two modes: by vehicle, or by goods volume
 * and weight. setUp stores an approved user and opens the screen. The helpers pick a vehicle from
 * its dialog, fill the shared fields and tap submit, returning the toast. saved then checks the
 * single WaybillModel written and the WayActivity that follows. The mode toggle on tv_type decides
 * which fields are required and which are stored.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.WaybillModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private Main2Activity main;

    @Before
    public void setUp() {
        Fixtures.user("13800000000", "pw", 1);
        main = Robolectric.setupActivity(Main2Activity.class);
    }

    private void set(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void pickCar(int index) {
        main.findViewById(R.id.tv_state).performClick();
        // The vehicle list is an AlertDialog, and the index chooses the car type; index 1 fills
        // length, weight and box size, as the first test shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private String submit() {
        main.findViewById(R.id.tv_login).performClick();
        Fixtures.idle();
        return Fixtures.toast();
    }

    private void fillRest() {
        // Feeds the category picker's answer straight in, with request code 1 and the chosen
        // category under result.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", "家具"));
        set(R.id.et_address_1, "A路1号");
        set(R.id.et_address_2, "B路2号");
        set(R.id.et_consign_info, "100");
    }

    private WaybillModel saved() {
        List<WaybillModel> rows = Fixtures.rows(new Fixtures.Rows<WaybillModel>() {});
        assertEquals(1, rows.size());
        WaybillModel w = rows.get(0);
        // The started screen gets the saved row's objectId as id, tying the draft to the next
        // step.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(w.getObjectId(), next.getStringExtra("id"));
        // Both tests expect state 10 on the saved draft, whichever mode was used.
        assertEquals("10", w.getState());
        assertEquals("家具", w.getGoodsType());
        return w;
    }

    @Test
    public void carModeSavesDraftAndOpensWay() {
        pickCar(1);
        assertEquals("厢式货车", text(R.id.tv_state));
        assertEquals("2.65米", text(R.id.tv_length));
        assertEquals("1.50吨", text(R.id.tv_weight));
        assertEquals("2.65*1.45*1.55", text(R.id.tv_arrs));
        fillRest();
        submit();
        WaybillModel w = saved();
        assertEquals("0", w.getType());
        assertEquals("厢式货车", w.getCarType());
        assertEquals("img_car_6", w.getCarImg());
        assertEquals("A路1号", w.getAddressOne());
        assertEquals("100", w.getPrice());
    }

    @Test
    public void goodsModeSavesVolumeAndWeightOnly() {
        // A vehicle is picked before switching, yet goods mode still stores no car type, as the
        // last assertion checks.
        pickCar(2);
        main.findViewById(R.id.tv_type).performClick();
        // The label names the mode a further tap would switch to, not the current one.
        assertEquals("使用车型发货", text(R.id.tv_type));
        set(R.id.et_volume, "3");
        set(R.id.et_scale, "40");
        fillRest();
        submit();
        WaybillModel w = saved();
        assertEquals("1", w.getType());
        assertEquals("3", w.getHuoTiJi());
        assertEquals("40", w.getHuoZhong());
        assertNull(w.getCarType());
    }

    @Test
    public void eachModeAsksForItsMissingFields() {
        // Checks run in a fixed order and stop at the first gap: in car mode that is vehicle,
        // category, sender address, receiver address, then total amount.
        assertEquals("请选择车型", submit());
        pickCar(0);
        assertEquals("请选择品类", submit());
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", "家具"));
        assertEquals("请选择或输入发货地址", submit());
        set(R.id.et_address_1, "A路1号");
        assertEquals("请选择或输入收货地址", submit());
        set(R.id.et_address_2, "B路2号");
        assertEquals("请输入总金额", submit());
        main.findViewById(R.id.tv_type).performClick();
        // In goods mode the volume and weight checks come before the amount.
        assertEquals("请输入商品体积", submit());
        set(R.id.et_volume, "3");
        assertEquals("请输入商品重量", submit());
        // Toggling back restores car mode, where the picked vehicle remains, so the amount is
        // again the next gap.
        main.findViewById(R.id.tv_type).performClick();
        assertEquals("使用货物信息发货", text(R.id.tv_type));
        assertEquals("请输入总金额", submit());
        // No refused submit wrote a row or opened a screen.
        assertTrue(Fixtures.rows(new Fixtures.Rows<WaybillModel>() {}).isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
