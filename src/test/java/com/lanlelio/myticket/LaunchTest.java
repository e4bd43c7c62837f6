package com.lanlelio.myticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;

import java.io.File;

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
        assertTrue(RuntimeEnvironment.getApplication() instanceof ARKApplication);
        BusLaunchActivity launch = Robolectric.buildActivity(BusLaunchActivity.class).setup().get();
        TestBackend.settle();

        // the launch deleted the old bus city database; the first use makes it again
        assertTrue(TrainDBUtil.getInstance().getBusFromCityList(false).size() > 0);
        assertTrue(new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH).exists());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }
}
