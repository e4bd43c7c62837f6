/*
 * Tests the saved passenger list together with its edit screen. A passenger is added, and a save
 * without an ID number is refused. The passenger is then edited again from the list. Each edit
 * screen's result is returned to the list with returnResult. The tests check that the edit keeps
 * the passenger ID and replaces the row instead of adding a second one.
 */
package com.weltarex.bus;

import static com.weltarex.bus.BusOrderInputActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.model.PassengerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusMyPassengerActivityTest {

    @Test
    public void addAPassengerThenEditItAndGetItBack() throws Exception {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openMyPassengers(host);
        BusMyPassengerActivity list = open(host, BusMyPassengerActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listPassenger);
        // The signed-in user starts with no saved passengers, so the first add produces row 0.
        assertEquals(0, rows.getAdapter().getCount());

        click(list, R.id.btnAddPassenger);
        BusMyPassengerEditActivity add = open(list, BusMyPassengerEditActivity.class);
        type(add, R.id.etName, "王五");
        click(add, R.id.btnSave);
        // With only a name filled in, saving is refused and the add screen stays open.
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        type(add, R.id.etPassportCode, "110101199203034567");
        click(add, R.id.btnSave);
        returnResult(list, add);
        assertEquals(1, rows.getAdapter().getCount());
        // The ID assigned on add is kept so the edited result can be checked against it.
        String id = ((PassengerModel) rows.getAdapter().getItem(0)).getPassengerID();

        // Clicking a row opens the edit screen for that passenger, prefilled with the stored name.
        rows.performItemClick(null, 0, 0);
        BusMyPassengerEditActivity edit = open(list, BusMyPassengerEditActivity.class);
        assertEquals("王五", text(edit, R.id.etName));
        type(edit, R.id.etName, "王五一");
        click(edit, R.id.btnSave);
        PassengerModel back = (PassengerModel) shadowOf(edit).getResultIntent().getSerializableExtra("passengerModel");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(id, back.getPassengerID());
        assertEquals("王五一", back.getPassengerName());
        returnResult(list, edit);
        // The edited passenger comes back with the same ID, so the list still has one row, now
        // with the new name.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("王五一", ((PassengerModel) rows.getAdapter().getItem(0)).getPassengerName());
    }
}
