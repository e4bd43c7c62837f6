/*
 * Checks that the insurance picker hands back the row the user taps as an OK result, with that
 * service marked selected.
 */
package com.weltarex.bus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.ServiceModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusSelectInsureActivityTest {

    /**
     * Builds a service with only the id, name and amount that the picker shows.
     */
    private static ServiceModel service(String id, String name, int amount) {
        ServiceModel model = new ServiceModel();
        model.setServiceID(id);
        model.setName(name);
        model.setAmount(amount);
        return model;
    }

    @Test
    public void pickingAnotherInsuranceReturnsIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ServiceModel> services = new ArrayList<ServiceModel>();
        services.add(service("1", "基础保险", 3));
        services.add(service("2", "全面保险", 10));
        // Starts the picker with both services and the first one preselected.
        BusIntentHelper.openInsureSelect(host, services, services.get(0));
        BusSelectInsureActivity insure = BusOrderInputActivityTest.open(host, BusSelectInsureActivity.class);

        // Row 1 is the second service, id 2, not the preselected one.
        BusOrderInputActivityTest.row(insure, R.id.listService, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(insure).getResultCode());
        ServiceModel chosen = (ServiceModel) shadowOf(insure).getResultIntent().getSerializableExtra("selectedService");
        assertEquals("2", chosen.getServiceID());
        // The returned model carries the selected flag, not only its id.
        assertEquals(true, chosen.isSelected());
    }
}
