/*
 * A single end-to-end test of BusLaunchActivity running under ARKApplication. It checks the launch
 * work: the bus city database is rebuilt on first use and marked as upgraded, and the train
 * stations that changed are stored with the backend's update time. It then checks that the launch
 * starts BusMainActivity and finishes. Finally it builds the home from that intent and checks the
 * three tabs using the helpers of BusMainActivityTest.
 */
package com.lanlelio.myticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weltarex.bus.fragment.BusOrderListFragment;
import com.weltarex.bus.fragment.BusQueryFragment;
import com.weltarex.bus.main.PersonalCenterFragment;

import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.SharedPreferencesHelper;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void launcherRunsLaunchWorkAndOpensTheMainScreen() throws Exception {
        // Robolectric creates the application class named in the manifest, so the launch runs
        // after ARKApplication's own setup.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ARKApplication);
        BusLaunchActivity launch = Robolectric.buildActivity(BusLaunchActivity.class).setup().get();
        TestBackend.settle();

        // the launch deleted the old bus city database; the first use makes it again
        assertTrue(TrainDBUtil.getInstance().getBusFromCityList(false).size() > 0);
        assertTrue(new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH).exists());
        // and it is marked done, so later launches keep it
        assertTrue(SharedPreferencesHelper.getBoolean("hasUpgradeBusDB", false));
        // the train stations changed since the last update are stored with the update time sent
        assertEquals("AOH", TrainDBUtil.getInstance().getTrainStation("上海虹桥").getCode());
        // The stored last-update time must equal the one the backend sent with the station
        // changes.
        assertEquals("2024-06-15 12:00:00", TrainDBUtil.getInstance().getTrainStatoionLastUpdateTime());

        // Reads the intent the launch started, which is the one the home screen is then built
        // from.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // the started home screen: three tabs, search shown first
        BusMainActivity home = Robolectric.buildActivity(BusMainActivity.class, next).setup().get();
        TestBackend.settle();
        assertEquals(3, home.uiTabBar.getChildCount());
        assertEquals(Arrays.asList("汽车票", "订单", "我的"), Arrays.asList(
                BusMainActivityTest.tabText(home, 0), BusMainActivityTest.tabText(home, 1), BusMainActivityTest.tabText(home, 2)));
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(BusMainActivityTest.tab(home, 0) instanceof BusQueryFragment);
        assertTrue(BusMainActivityTest.tab(home, 1) instanceof BusOrderListFragment);
        assertTrue(BusMainActivityTest.tab(home, 2) instanceof PersonalCenterFragment);
        // getView is non-null only once the fragment has created its view, so this also shows that
        // setup laid out the first tab.
        assertEquals(View.VISIBLE, BusMainActivityTest.tab(home, 0).getView().findViewById(R.id.btnSearch).getVisibility());
    }
}
