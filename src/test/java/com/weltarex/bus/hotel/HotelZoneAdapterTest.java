/*
 * Checks HotelZoneAdapter inside a PublicNoticeActivity. It feeds the adapter two BusinessZone
 * objects parsed with fastjson, renders rows through getView, including a recycled row, and reads
 * the args list of the activity a row click starts. The first zone has every text field and the
 * second has only a name, so the same view is checked both filled and with its missing fields
 * hidden.
 */
package com.weltarex.bus.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.model.hotel.BusinessZone;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order page's hotel zones: rows show the zone's texts, hide what is missing, and a tap asks the hotel module. */
@RunWith(RobolectricTestRunner.class)
public class HotelZoneAdapterTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static BusinessZone zone(String json) {
        // SupportNonPublicField lets fastjson fill BusinessZone fields that have no public
        // setters.
        return JSON.parseObject(json, BusinessZone.class, Feature.SupportNonPublicField);
    }

    @Test
    public void rowsShowTheZoneAndATapOpensTheHotelListForTheNextNight() {
        ArrayList<BusinessZone> zones = new ArrayList<BusinessZone>();
        // userSelection holds HTML bold tags. The row shows only the text, so the markup is
        // rendered rather than printed.
        zones.add(zone("{\"zoneName\":\"西湖\",\"userSelection\":\"<b>90%</b>用户选择\",\"hotelNum\":\"12\","
                + "\"price\":\"¥199起\",\"keyType\":\"zone\",\"keyId\":\"z1\",\"keyValue\":\"west\"}"));
        // This zone has only a name, so the user-selection, hotel-count and price fields are all
        // absent.
        zones.add(zone("{\"zoneName\":\"武林广场\"}"));
        HotelZoneAdapter adapter = new HotelZoneAdapter(activity);
        // The arguments after the zones are the city, an unexplained "17" and the check-in date.
        adapter.setData(zones, "杭州", "17", "2024-05-01");
        assertEquals(2, adapter.getCount());

        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("90%用户选择", text(row, R.id.txt_user_selection));
        assertEquals("西湖", text(row, R.id.txt_zone_name));
        // The hotel count is followed by a suffix that ends in a space. The exact comparison
        // includes that trailing space.
        assertEquals("12家品质酒店 ", text(row, R.id.txt_zone_hotel_num));
        assertEquals("¥199起", text(row, R.id.txt_zone_hotel_price));

        // a recycled row drops what the second zone lacks
        View second = adapter.getView(1, row, parent);
        assertEquals("武林广场", text(second, R.id.txt_zone_name));
        // The row from position 0 is passed back as convertView. The missing fields are set to
        // GONE rather than left showing the first zone's text.
        assertEquals(View.GONE, second.findViewById(R.id.lay_user_selection).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.txt_zone_hotel_num).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.txt_zone_hotel_price).getVisibility());

        // A fresh row is clicked. The started activity carries its parameters as a string list
        // under "args".
        adapter.getView(0, null, parent).performClick();
        ArrayList<String> args = shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("args");
        assertEquals("杭州", args.get(1));
        assertEquals("2024-05-01", args.get(3));
        // The check-out date is the day after the check-in date passed to setData, one night
        // later.
        assertEquals("2024-05-02", args.get(4));
        // Arg 6 is a JSON text that carries the zone's keyId and its zoneName under displayName.
        assertTrue(args.get(6).contains("\"keyId\":\"z1\""));
        assertTrue(args.get(6).contains("\"displayName\":\"西湖\""));
    }
}
