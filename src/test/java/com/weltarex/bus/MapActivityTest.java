/*
 * Opens the map with two stations, checks that both are marked and that the one nearest the set
 * location is selected. It then checks navigation through the installed Baidu map and returning
 * the selected station to the caller.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.util.MapChooser;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Longitude goes into coordinate X and latitude into coordinate Y. The navigation URI below
     * shows latitude first.
     */
    private static BusModel station(String name, String lng, String lat) {
        BusModel model = new BusModel();
        model.setFromStationName(name);
        model.setFromStationAddress(name + "地址");
        model.setFromStationPhoneNumber("0571-1");
        model.setCoordinateX(lng);
        model.setCoordinateY(lat);
        return model;
    }

    @Test
    public void marksTheStationsSelectsTheNearestAndReturnsOrNavigatesToIt() throws Exception {
        // the stand-in location is next to the second station
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("standin_location", "30.2800,120.1090").commit();
        // Against the location 30.2800,120.1090, the west station differs by 0.0005 in latitude
        // and 0.0007 in longitude. The east station differs by 0.0186 and 0.1026, so the west
        // station is the nearest.
        ArrayList<BusModel> stations = new ArrayList<BusModel>();
        stations.add(station("杭州汽车东站", "120.2116", "30.2986"));
        stations.add(station("杭州汽车西站", "120.1083", "30.2795"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openMapStations(host, stations);
        // The helper starts the map for a result, which is why the intent is read from the
        // started-for-result record.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        TestBackend.settle();

        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // One marker per station, and the my-location point sits at latitude 30.28.
        assertEquals(2, baiduMap.getMarkers().size());
        assertEquals(30.28, baiduMap.getMyLocationData().latitude, 0.001);
        // The nearest station's name fills the detail bar.
        assertEquals("杭州汽车西站", ((TextView) map.findViewById(R.id.tvStationName)).getText().toString());

        // navigate: only the installed Baidu map is offered, and it opens at the station
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = MapChooser.BAIDU_MAP_PACKAGE;
        // Registers the Baidu map package as installed before the navigation choices are built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        map.findViewById(R.id.layNavi).performClick();
        ViewGroup choices = (ViewGroup) map.findViewById(R.id.rootView);
        // The last child of the choice view is the Baidu map button.
        Button baiduButton = (Button) choices.getChildAt(choices.getChildCount() - 1);
        assertEquals("百度地图", baiduButton.getText().toString());
        baiduButton.performClick();
        Intent navigate = shadowOf(map).getNextStartedActivity();
        assertEquals(MapChooser.BAIDU_MAP_PACKAGE, navigate.getPackage());
        // The URI gives the west station's latitude and longitude and its name and address.
        assertTrue(navigate.getDataString().contains("location=30.2795,120.1083"));
        assertTrue(navigate.getDataString().contains("title=杭州汽车西站&content=杭州汽车西站地址&"));

        // pick the selected station for the results page
        map.findViewById(R.id.laySort).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("杭州汽车西站", shadowOf(map).getResultIntent().getStringExtra("selectedStation"));
    }
}
