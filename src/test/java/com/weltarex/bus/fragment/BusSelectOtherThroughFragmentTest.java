/*
 * Hosts BusSelectOtherThroughFragment in a bare FragmentActivity, feeds it the plan_b list that
 * RecommendApi returns from TestBackend for a search with no buses, and checks that every row
 * opens the train or flight module. The single test loads the recommendation, passes it to
 * update_data, then clicks each data row. standIn pops each started intent, builds the
 * HostStandInActivity it names and returns the text that activity shows. The text must carry the
 * module's host, query action and date.
 */
package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.AppCommendListActivityTest;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.model.NoResultRecommend;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.crn.HostStandInActivity;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.UIListRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusSelectOtherThroughFragmentTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Pops one intent per click, so each row's check reads its own page.
     */
    private static String standIn(FragmentActivity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HostStandInActivity.class.getName(), next.getComponent().getClassName());
        return AppCommendListActivityTest.text(Robolectric.buildActivity(HostStandInActivity.class, next).setup().get());
    }

    @Test
    public void listsOtherDirectTransportAndOpensTheTrainOrFlightModule() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusSelectOtherThroughFragment page = new BusSelectOtherThroughFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // as the results page loads it when no bus is found
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // %tF formats the day as yyyy-MM-dd, two days ahead of now.
        String date = String.format("%tF", day);
        // The listener only collects the reply; settle delivers it, and get(0) below fails if none
        // arrived.
        final List<ApiReturnValue<NoResultRecommend>> reply = new ArrayList<ApiReturnValue<NoResultRecommend>>();
        new RecommendApi().loadNoResultRecommend("北京", "上海", date,
                new BaseApiImpl.IPostListener<ApiReturnValue<NoResultRecommend>>() {
                    @Override
                    public void post(ApiReturnValue<NoResultRecommend> value) {
                        reply.add(value);
                    }
                });
        TestBackend.settle();
        // The results page hands its no-result fragment this plan_b list the same way.
        page.update_data(reply.get(0).getReturnValue().plan_b);

        ListView list = ((UIListRefreshView) page.getView().findViewById(com.weltarex.bus.R.id.listSelect_through))
                .getRefreshListView();
        // Header rows shift positions, so data rows start at the header count; the count minus
        // headers and footers must be exactly two.
        int first = list.getHeaderViewsCount();
        assertEquals(2, list.getCount() - first - list.getFooterViewsCount());
        for (int i = first; i < first + 2; i++) {
            list.performItemClick(null, i, i);
            String shown = standIn(host);
            // The shown text tells the modules apart by host: train text must put the query action
            // and the date each on a line, the date followed by fromBusList; flight text needs its
            // host, action and date.
            boolean train = shown.contains("trainbushost");
            assertTrue(shown, train ? shown.contains("showTrainQueryResult\n") && shown.contains(date + "\nfromBusList")
                    : shown.contains("flightbushost") && shown.contains("showFlightQueryResult\n") && shown.contains(date));
        }
    }

}
