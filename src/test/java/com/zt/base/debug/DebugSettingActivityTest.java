/*
 * Checks DebugSettingActivity. With nothing saved, it shows the built-in address. Saving the URL
 * from TestBackend.start() updates the label and sends HomeApi calls there. Saving a blank entry
 * removes the preference key. The system property points at a port with no listener, so the
 * station call can only succeed through the saved address.
 */
package com.zt.base.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.api.HomeApi;
import com.weltarex.bus.model.BusCityStationModel;
import com.zt.base.model.ApiReturnValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingActivityTest {

    @Test
    public void theSavedAddressIsWhereRequestsGo() throws Exception {
        String server = TestBackend.start();
        System.setProperty("backend.base.url", "http://127.0.0.1:1"); // nothing listens there
        // opened from the hidden settings row of the main screen
        DebugSettingActivity screen = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        TextView current = (TextView) screen.findViewById(R.id.zt_debug_current);
        assertEquals("当前: 内置地址", current.getText().toString());

        ((EditText) screen.findViewById(R.id.zt_debug_base_url)).setText(server);
        screen.findViewById(R.id.zt_debug_save).performClick();
        assertEquals("当前: " + server, current.getText().toString());
        // The call returns its result directly. The station name for these coordinates shows that
        // the saved base is the one in use.
        ApiReturnValue<BusCityStationModel> nearest = new HomeApi().getNearestStation(120.2116, 30.2986);
        assertEquals("杭州汽车东站", nearest.getReturnValue().getStation_name());

        ((EditText) screen.findViewById(R.id.zt_debug_base_url)).setText(" ");
        screen.findViewById(R.id.zt_debug_save).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .contains(DebugSettingActivity.KEY_BACKEND_BASE_URL));
    }
}
