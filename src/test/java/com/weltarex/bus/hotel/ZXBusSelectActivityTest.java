/*
 * Opens the bus-select activity through BusIntentHelper.openZxBusSelect from a plain Activity,
 * launches it with the order-input test's open helper, then waits with settleUntil until the
 * list's first item after the headers is non-null. Finally it checks that this bus leaves from the
 * requested station and goes to the requested city.
 */
package com.weltarex.bus.hotel;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.BusOrderInputActivityTest;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusModel;
import com.zt.base.refresh.UIListRefreshView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZXBusSelectActivityTest {

    @Test
    public void theBusesOfTheTrafficRouteAreListed() throws Exception {
        TestBackend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the departure city, the arrival city, the departure station,
        // tomorrow's date and the request code 7.
        BusIntentHelper.openZxBusSelect(host, "上海", "杭州", "上海长途客运总站", BusOrderInputActivityTest.tomorrow(), 7);
        final ZXBusSelectActivity select = BusOrderInputActivityTest.open(host, ZXBusSelectActivity.class);
        final ListView list = ((UIListRefreshView) select.findViewById(R.id.listSelect)).getRefreshListView();
        // getAdapter includes the header positions, so both checks look past the header count. The
        // first bus is the first non-header item.
        BusOrderInputActivityTest.settleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()
                && list.getAdapter().getItem(list.getHeaderViewsCount()) != null);
        BusModel bus = (BusModel) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("上海长途客运总站", bus.getFromStationName());
        assertEquals("杭州", bus.getToCityName());
    }
}
