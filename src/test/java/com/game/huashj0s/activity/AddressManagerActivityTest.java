/*
 * Exercises the address list, its add/edit form and the pick flow from Main2Activity against
 * AddressModel rows stored through Fixtures. The helpers store rows, fill the form's fields in
 * FIELDS order and press save, returning the toast it shows. The tests then compare the list rows,
 * the stored rows and the toasts. The list shows the often address first with a label, tapping a
 * row in pick mode returns it to the caller, and saving an often address clears the flag on the
 * other one.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.game.huashj0s.Fixtures;
import com.game.huashj0s.R;
import com.game.huashj0s.model.AddressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {
    /**
     * The form's field ids in the order it validates them; form() fills values by index into this
     * array, and addsEditsAndDeletes relies on the same order for its expected toasts.
     */
    private static final int[] FIELDS = {R.id.et_address, R.id.et_code, R.id.et_name, R.id.et_phone};

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static AddressModel address(String desc, boolean often) throws Exception {
        // The title is "T" plus desc, so the pick test can expect title followed by desc; for desc
        // B that gives "TBB".
        return Fixtures.save(new AddressModel(), "title", "T" + desc, "desc", desc, "name", "N", "phone", "1", "often", often);
    }

    private static List<AddressModel> stored() {
        // An anonymous subclass is used so that its generic superclass records AddressModel at run
        // time.
        return Fixtures.rows(new Fixtures.Rows<AddressModel>() {});
    }

    private static String save(AddAddressActivity form) {
        // In the form, tv_login is the save button. The toast is read only after Fixtures.idle(),
        // so any result posted by the save is in place.
        form.findViewById(R.id.tv_login).performClick();
        Fixtures.idle();
        return Fixtures.toast();
    }

    private static AddAddressActivity form(Intent intent, boolean often, String... values) {
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        // Values fill FIELDS from the start. Fields without a value keep what the activity put
        // there, so passing no values leaves an edit form's loaded contents unchanged.
        for (int i = 0; i < values.length; i++) ((TextView) form.findViewById(FIELDS[i])).setText(values[i]);
        ((ToggleButton) form.findViewById(R.id.toggle_put_away_action)).setChecked(often);
        return form;
    }

    @Test
    public void listsOftenFirstAndPicksForTheForm() throws Exception {
        address("A", false);
        address("B", true);
        address("C", false);
        Fixtures.user("13800000000", "pw", 1);
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        // Each case is {button, expected request code, field showing the result, row to pick}. The
        // first button asks with code 2 and picks row 0; the second asks with code 3 and picks row
        // 2.
        int[][] cases = {{R.id.iv_address_next_1, 2, R.id.et_address_1, 0}, {R.id.iv_address_next_2, 3, R.id.et_address_2, 2}};
        for (int[] c : cases) {
            main.findViewById(c[0]).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(c[1], asked.requestCode);
            Activity list = Robolectric.buildActivity(AddressManagerActivity.class, asked.intent).setup().get();
            Fixtures.idle();
            // B is the only often address, so it leads and is the only row with the label. The
            // others follow newest first: C, then A.
            String[] order = {"B", "C", "A"};
            for (int i = 0; i < 3; i++) {
                View row = Fixtures.row(list.findViewById(R.id.rcv_address_manager), i);
                assertEquals(order[i], text(row, R.id.tv_address_2));
                assertEquals(i == 0, row.findViewById(R.id.tv_label).getVisibility() == View.VISIBLE);
            }
            Fixtures.row(list.findViewById(R.id.rcv_address_manager), c[3]).performClick();
            assertTrue(list.isFinishing());
            // The list's result intent is passed back by hand, because the two activities are
            // built separately.
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
            // Picking row 2 returns A, so the second field expects "TAA".
            assertEquals("T" + order[c[3]] + order[c[3]], text(main.findViewById(c[2]), c[2]));
        }
    }

    @Test
    public void addsEditsAndDeletes() throws Exception {
        address("A", false);
        ActivityController<AddressManagerActivity> controller = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        AddressManagerActivity list = controller.get();
        // tv_add opens the form with no model extra, so saving it adds a new row.
        list.findViewById(R.id.tv_add).performClick();
        AddAddressActivity add = form(shadowOf(list).getNextStartedActivity(), false);
        String[] toasts = {"请输入地址位置", "请输入门牌号或楼层", "请输入联系人姓名", "请输入联系电话"};
        // Each save with an empty field shows that field's toast and stores nothing. The loop then
        // fills field i with "x"+i, so the fifth save carries x0 to x3.
        for (int i = 0; i < 4; i++) {
            assertEquals(toasts[i], save(add));
            ((TextView) add.findViewById(FIELDS[i])).setText("x" + i);
        }
        assertEquals(1, stored().size());
        assertEquals("添加地址成功", save(add));
        assertTrue(add.isFinishing());
        // The list is refreshed by a pause/resume cycle. After it, the new non-often row comes
        // first, ahead of the older fixture.
        controller.pause().resume();
        Fixtures.idle();
        RecyclerView rv = list.findViewById(R.id.rcv_address_manager);
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = Fixtures.row(list.findViewById(R.id.rcv_address_manager), 0);
        assertEquals("x0", text(row, R.id.tv_address_1));
        // Without a pick request code, tapping a row does not finish the list.
        row.performClick();
        assertFalse(list.isFinishing());

        row.findViewById(R.id.tv_edit).performClick();
        AddAddressActivity edit = form(shadowOf(list).getNextStartedActivity(), false);
        // The edit form is loaded from the row's model; et_name holds x2, the value typed into the
        // third field.
        assertEquals("x2", text(edit.findViewById(R.id.et_name), R.id.et_name));
        ((TextView) edit.findViewById(R.id.et_phone)).setText("139");
        assertEquals("修改地址成功", save(edit));
        // The edit changes the existing row in place: there are still two rows, and the edited one
        // carries the new phone.
        assertEquals(2, stored().size());
        assertEquals("139", stored().get(1).getPhone());

        controller.pause().resume();
        Fixtures.idle();
        Fixtures.row(list.findViewById(R.id.rcv_address_manager), 0).findViewById(R.id.tv_delete).performClick();
        // method_two confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.method_two).performClick();
        Fixtures.idle();
        assertEquals("删除地址成功", Fixtures.toast());
        // Deleting row 0 removed the newer address, leaving the fixture A.
        assertEquals("A", stored().get(0).getDesc());
        assertEquals(1, stored().size());
        assertEquals(1, rv.getAdapter().getItemCount());
        Fixtures.row(list.findViewById(R.id.rcv_address_manager), 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.method_two).performClick();
        Fixtures.idle();
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** The objectIds of the addresses stored as often. */
    private static String often() {
        // Ids are concatenated, so a single often address yields exactly its id, while two would
        // yield a longer string that equals neither id.
        String ids = "";
        for (AddressModel m : stored()) if (m.isOften()) ids += m.getObjectId();
        return ids;
    }

    @Test
    public void savingAnOftenAddressClearsTheOldOne() throws Exception {
        AddressModel old = address("A", true);
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        // B is saved with its toggle on; afterwards the old address is the second stored row and
        // only B is flagged often.
        save(form(add, true, "B路", "2", "N", "1"));
        List<AddressModel> rows = stored();
        assertEquals(old.getObjectId(), rows.get(1).getObjectId());
        assertEquals(rows.get(0).getObjectId(), often());
        // Editing the old address with its toggle on moves the flag back to it and clears it from
        // B.
        save(form(new Intent(add).putExtra("model", rows.get(1)), true));
        assertEquals(old.getObjectId(), often());
        // Editing the often address, its toggle untouched, keeps it often (stored as [A, B] now).
        save(form(new Intent(add).putExtra("model", stored().get(0)), true));
        assertEquals(old.getObjectId(), often());
    }
}
