/*
 * Runs the search results screen with the B variant chosen in default preferences, and checks its
 * sorting, tag filters, date strip and consult button. Each test opens a 上海→杭州 search for tomorrow
 * through BusSelectActivityTest and reads the visible rows as strings. sortBy and tags work the
 * sort menu and the tag strip. signIn stores a phone number that the consult test needs.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelio.myticket.R;
import com.weltarex.bus.adapter.ScrollDateAdapter;
import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.model.WebDataModel;
import com.lanlelio.myticket.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version B list (AB-test stand-in set to "B"): sort orders, tags, date strip, online consult. */
@RunWith(RobolectricTestRunner.class)
public class BusSelectActivityVersionBTest {

    /**
     * Runs before every test, so each one starts the backend again and selects the B screen.
     */
    @Before
    public void backend() throws Exception {
        TestBackend.start();
        // The preference has to be in place before open runs; the class check in the first test
        // shows it is what makes the search land on BusSelectActivityVersionB.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("abtest_version", "B").commit();
    }

    /**
     * Opens the sort menu, then builds each row of the sort list's adapter and clicks the first
     * one whose name and first description both match. It settles the backend so the list is
     * reloaded before the caller reads it.
     */
    static void sortBy(Activity list, String name, String first) throws Exception {
        list.findViewById(R.id.topSortLinear).performClick();
        ListView sorts = list.findViewById(R.id.sortList);
        ListAdapter a = sorts.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // getView with a null convertView builds a fresh row, so this works even though the
            // ListView has not laid out its rows.
            View row = a.getView(i, null, sorts);
            // Both texts must match. The name alone could pick the wrong direction when one sort
            // name comes in two rows.
            if (((TextView) row.findViewById(R.id.name_tv)).getText().toString().equals(name)
                    && ((TextView) row.findViewById(R.id.desc1_tv)).getText().toString().equals(first)) {
                row.performClick();
                TestBackend.settle();
                return;
            }
        }
        // No matching row fails the test here, instead of leaving the list in its old order.
        throw new AssertionError("no sort " + name + first);
    }

    @Test
    public void versionBListSortsByTimeAndPrice() throws Exception {
        Activity list = BusSelectActivityTest.open("上海", "杭州", BusSelectActivityTest.inDays(1));
        assertEquals(BusSelectActivityVersionB.class, list.getClass());
        List<String> buses = BusSelectActivityTest.shown(list, R.id.listSelect);
        // Nine buses for this route and day, shown earliest first until a sort is picked.
        assertEquals(9, buses.size());
        assertEquals("上海长途客运总站 07:00", buses.get(0));       // default: earliest first

        sortBy(list, "低价优先：", "低");                                   // SHHX costs 65, SHHZ 68
        buses = BusSelectActivityTest.shown(list, R.id.listSelect);
        // Checking the first two rows shows that both cheapest buses leave from this station.
        assertEquals("上海南站长途汽车站", buses.get(0).split(" ")[0]);
        assertEquals("上海南站长途汽车站", buses.get(1).split(" ")[0]);

        sortBy(list, "出发时间：", "晚");                                 // latest first
        assertEquals("上海长途客运总站 19:30", BusSelectActivityTest.shown(list, R.id.listSelect).get(0));
    }

    /**
     * Writes the phone into a private preferences file. The consult test shows its effect: without
     * it a click opens a login screen, and with it the chat page opens carrying this phone.
     */
    private static void signIn(String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit().putString("phone", phone).commit();
    }

    /** The tag strip above the list; taps the one named, when a name is given. */
    static List<String> tags(Activity list, String tap) throws Exception {
        // Reads the tag names in strip order. The list it returns stops at the tapped tag, so a
        // null tap returns every name.
        ViewGroup strip = list.findViewById(R.id.horizontal_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            String name = ((TextView) strip.getChildAt(i).findViewById(R.id.tag_view_tv)).getText().toString();
            names.add(name);
            if (name.equals(tap)) {
                // The click goes to the tag's container view, not to its text view.
                strip.getChildAt(i).findViewById(R.id.tag_view_tv_con).performClick();
                TestBackend.settle();
                return names;
            }
        }
        return names;
    }

    @Test
    public void serverTagsRecentPurchaseAndDateStripFilterAndReloadTheList() throws Exception {
        signIn("13800000001");
        // the order list loads the orders and remembers their routes (SHHZ: 上海长途客运总站→杭州汽车东站)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the order list and letting it load is what lets the results screen offer the
        // 最近购买 tag for the ordered route.
        BusIntentHelper.openOrderList(host);
        Robolectric.buildActivity(BusOrderListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        TestBackend.settle();
        Activity list = BusSelectActivityTest.open("上海", "杭州", BusSelectActivityTest.inDays(1));
        // The recent-purchase tag comes first, followed by the two tags the server sends.
        assertEquals("[最近购买, 大型高一, 中型高级]", tags(list, null).toString());

        tags(list, "最近购买");                                    // the buses of the ordered route
        List<String> buses = BusSelectActivityTest.shown(list, R.id.listSelect);
        // Seven of the nine buses remain, all from the station of the ordered route.
        assertEquals(7, buses.size());
        for (String bus : buses) {
            assertTrue(buses.toString(), bus.startsWith("上海长途客运总站 "));
        }
        tags(list, "中型高级");                                    // single choice: the server tag replaces it
        assertEquals(2, BusSelectActivityTest.shown(list, R.id.listSelect).size());

        // another day on the strip loads that day afresh, with no tag chosen
        RecyclerView days = list.findViewById(R.id.bus_calendar_recycler_view);
        // Idling the main looper lets the RecyclerView lay out its rows. Without it
        // findViewHolderForAdapterPosition would return null.
        shadowOf(Looper.getMainLooper()).idle();
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestBackend.settle();
        // The tapped day becomes the checked entry in the adapter's date list.
        assertTrue(((ScrollDateAdapter) days.getAdapter()).getDates().get(2).isChecked());
        // Back to nine rows: the new day is loaded with no tag filter.
        assertEquals(9, BusSelectActivityTest.shown(list, R.id.listSelect).size());
    }

    @Test
    public void onlineConsultAsksForSignInThenOpensTheChatPage() throws Exception {
        Activity list = BusSelectActivityTest.open("上海", "杭州", BusSelectActivityTest.inDays(1));
        list.findViewById(R.id.bus_consult_con).performClick();
        // Without a signed-in phone, the consult button opens an activity whose class name
        // contains Login.
        assertTrue(shadowOf(list).getNextStartedActivity().getComponent().getClassName().contains("Login"));

        signIn("13800000002");
        list.findViewById(R.id.bus_consult_con).performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(BaseBusBrowserActivity.class.getName(), web.getComponent().getClassName());
        WebDataModel page = (WebDataModel) web.getSerializableExtra("dataModel");
        assertEquals("在线咨询", page.getTitle());
        // The chat page URL ends with the signed-in phone as its busphone parameter.
        assertTrue(page.getUrl(), page.getUrl().endsWith("&busphone=13800000002"));
    }
}
