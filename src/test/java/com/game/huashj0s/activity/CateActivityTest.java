/*
 * Follows the goods-category pick from Main2Activity. Tapping tv_goods starts CateActivity for
 * result with request code 1, and the list shows both stored CateModel rows. Tapping row 1
 * finishes the list with RESULT_OK. Its result intent, fed back to Main2Activity, puts the chosen
 * name into tv_goods.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.CateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CateActivityTest {

    @Test
    public void pickedCategoryFillsTheForm() throws Exception {
        Fixtures.save(new CateModel(), "name", "家具");
        Fixtures.save(new CateModel(), "name", "建材");
        // Main2Activity is started only after a user fixture exists, as in the address pick test.
        Fixtures.user("13800000000", "pw", 1);
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        main.findViewById(R.id.tv_goods).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        CateActivity cate = Robolectric.buildActivity(CateActivity.class, asked.intent).setup().get();
        Fixtures.idle();
        assertEquals(2, ((RecyclerView) cate.findViewById(R.id.rcv_cate)).getAdapter().getItemCount());
        // Row 1 holds the second saved category, so that name is expected back in tv_goods.
        Fixtures.row(cate.findViewById(R.id.rcv_cate), 1).performClick();
        assertTrue(cate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cate).getResultCode());
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(cate).getResultIntent());
        assertEquals("建材", ((TextView) main.findViewById(R.id.tv_goods)).getText().toString());
    }
}
