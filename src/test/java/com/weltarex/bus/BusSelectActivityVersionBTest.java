package com.weltarex.bus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J36: the version B list (AB-test stand-in set to "B") and its sort orders. */
@RunWith(RobolectricTestRunner.class)
public class BusSelectActivityVersionBTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("abtest_version", "B").commit();
    }

    static void sortBy(Activity list, String name, String first) throws Exception {
        list.findViewById(R.id.topSortLinear).performClick();
        ListView sorts = list.findViewById(R.id.sortList);
        ListAdapter a = sorts.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, sorts);
            if (((TextView) row.findViewById(R.id.name_tv)).getText().toString().equals(name)
                    && ((TextView) row.findViewById(R.id.desc1_tv)).getText().toString().equals(first)) {
                row.performClick();
                TestBackend.settle();
                return;
            }
        }
        throw new AssertionError("no sort " + name + first);
    }

    @Test
    public void versionBListSortsByTimeAndPrice() throws Exception {
        Activity list = BusSelectActivityTest.open("上海", "杭州", BusSelectActivityTest.inDays(1));
        assertEquals(BusSelectActivityVersionB.class, list.getClass());
        List<String> buses = BusSelectActivityTest.shown(list, R.id.listSelect);
        assertEquals(9, buses.size());
        assertEquals("上海长途客运总站 07:00", buses.get(0));       // default: earliest first

        sortBy(list, "低价优先：", "低");                                   // SHHX costs 65, SHHZ 68
        buses = BusSelectActivityTest.shown(list, R.id.listSelect);
        assertEquals("上海南站长途汽车站", buses.get(0).split(" ")[0]);
        assertEquals("上海南站长途汽车站", buses.get(1).split(" ")[0]);

        sortBy(list, "出发时间：", "晚");                                 // latest first
        assertEquals("上海长途客运总站 19:30", BusSelectActivityTest.shown(list, R.id.listSelect).get(0));
    }
}
