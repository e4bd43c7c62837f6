/*
 * Builds HomeBusQueryFragmentForZXTY in a bare FragmentActivity and drives one full search against
 * TestBackend. The departure and arrival cities arrive as event centre messages, the day comes
 * back from DatePickActivity through receiveResult, and the search button must open the React
 * Native BusList with those values. The test then reads the bus search history to check that the
 * searched line was stored first.
 */
package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.zt.base.activity.DatePickActivity;
import com.zt.base.crn.CRNStandInActivity;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.OftenLineModel;
import com.zt.base.utils.DateUtil;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The bus and ship home of the ZX/TY apps: search buses between the cities the CRN city pages send, on the picked day. */
@RunWith(RobolectricTestRunner.class)
public class HomeBusQueryFragmentForZXTYTest {

    @Test
    public void searchOpensTheBusListForTheChosenCitiesAndDayAndRemembersTheLine() throws Exception {
        TestBackend.start();
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        HomeBusQueryFragmentForZXTY home = new HomeBusQueryFragmentForZXTY();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Lets the fragment's loads on creation finish before events and clicks arrive.
        TestBackend.settle();

        CtripEventCenter.getInstance().sendMessage("BUS-ON-CHOOSE-FROM-CITY-INFO",
                new JSONObject().put("cityName", "杭州").put("stationName", "杭州汽车东站"));
        // forceSearch on the arrival pick comes out as isForcedASearch in the query's "to" object.
        CtripEventCenter.getInstance().sendMessage("BUS-ON-CHOOSE-TO-CITY-INFO",
                new JSONObject().put("cityName", "上海").put("forceSearch", true));
        home.getView().findViewById(R.id.laySingleDate).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DatePickActivity.class.getName(), picker.intent.getComponent().getClassName());
        Calendar day = DateUtil.getCurrentCalendar();
        // Three days after DateUtil's current day, returned under "currentDate" as the picker
        // would.
        day.add(Calendar.DAY_OF_MONTH, 3);
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("currentDate", day.getTime()));
        TestBackend.settle();
        home.getView().findViewById(R.id.btnSearch).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CRNStandInActivity.class.getName(), next.getComponent().getClassName());
        Uri page = Uri.parse(next.getStringExtra(CRNStandInActivity.EXTRA_URL));
        assertEquals("BusList", page.getQueryParameter("initialPage"));
        JSONObject query = new JSONObject(page.getQueryParameter("searchParams")).getJSONObject("query");
        assertEquals("杭州", query.getJSONObject("from").getString("name"));
        assertEquals("杭州汽车东站", query.getJSONObject("from").getString("station"));
        assertEquals("上海", query.getJSONObject("to").getString("name"));
        assertEquals(true, query.getJSONObject("to").getBoolean("isForcedASearch"));
        assertEquals(DateUtil.formatDate(day, "yyyy-MM-dd"), query.getString("date"));
        // Index 0 is the newest line, the one this search just stored.
        OftenLineModel line = (OftenLineModel) TrainDBUtil.getInstance().getBusSearchHisList().get(0);
        assertEquals("杭州", line.getFromStation());
        assertEquals("上海", line.getToStation());
        controller.destroy();   // the page stops listening to the CRN city events
    }
}
