/*
 * Checks BusZLSelectPassengerActivity with two stored passengers and one ticket type. Tapping both
 * rows leaves one chosen and shows an alert. Confirm returns RESULT_OK with that single passenger
 * under selectedPassengers. Sign-in, passenger storage and the row, text, click and open helpers
 * are static members of BusOrderInputActivityTest.
 */
package com.weltarex.bus.zl.activity;

import static com.weltarex.bus.BusOrderInputActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.weltarex.bus.BusOrderInputActivityTest;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.model.PassengerModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BusZLSelectPassengerActivityTest {

    @Test
    public void noMorePassengersThanTheBusSellsTicketsPerOrder() throws Exception {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        storePassenger(host, "张三", "110101199001011234");
        storePassenger(host, "李四", "110101198502023456");
        ArrayList<String> types = new ArrayList<String>();
        types.add("成人票");
        BusIntentHelper.openZlSelectPassenger(host, new ArrayList<PassengerModel>(), false, "1", types,
                null, null, null, null, 0, false);
        BusZLSelectPassengerActivity select = open(host, BusZLSelectPassengerActivity.class);

        // The second tap does not add a passenger. It raises an alert, and the count stays at
        // 已选1人.
        row(select, R.id.listPassenger, 0).performClick();
        row(select, R.id.listPassenger, 1).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("已选1人", text(select, R.id.txtSelectedCount));

        click(select, R.id.btnConfirm);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The cast is unchecked: the extra is read back as the ArrayList of PassengerModel that
        // the activity put into its result.
        ArrayList<PassengerModel> chosen = (ArrayList<PassengerModel>) shadowOf(select).getResultIntent()
                .getSerializableExtra("selectedPassengers");
        assertEquals(1, chosen.size());
        assertEquals("张三", chosen.get(0).getPassengerName());
    }
}
