/*
 * Checks CityPickerDialog's province, city and county wheels, fed from a JSON area list stored
 * under BUS_DELIVERY_CITY. A one-row drag on the province wheel selects 江苏, and its first city and
 * county follow. Confirm then passes the county model and a joined name string to the listener and
 * closes the dialog. A second show followed by cancel closes the dialog without another callback.
 * The list is committed before the dialog is constructed and shown.
 */
package com.weltarex.bus.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.weltarex.bus.model.AreaModel;
import com.zt.base.helper.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CityPickerDialogTest {

    /**
     * Builds one area object. Pid links a row to its parent's Tid, and Level is 1 for provinces, 2
     * for cities and 3 for counties in the data below.
     */
    private static String area(String tid, String pid, String level, String name) {
        return "{\"Tid\":\"" + tid + "\",\"Pid\":\"" + pid + "\",\"Level\":\"" + level + "\",\"Name\":\"" + name + "\"}";
    }

    private static void touch(View view, int action, float y) {
        // Down time is 0, event time is the current uptime, and x stays at 10, so only y varies
        // between events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void confirmHandsTheChosenCountyToTheListenerAndCancelOnlyCloses() throws Exception {
        TestBackend.start();
        // the delivery area list as the delivery screen reads it
        SharedPreferencesHelper.commitData("BUS_DELIVERY_CITY", "[" + area("33", "0", "1", "浙江") + ","
                + area("32", "0", "1", "江苏") + "," + area("3301", "33", "2", "杭州") + ","
                + area("3201", "32", "2", "南京") + "," + area("330106", "3301", "3", "西湖区") + ","
                + area("320102", "3201", "3", "玄武区") + "," + area("320104", "3201", "3", "秦淮区") + "]");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<String>();
        CityPickerDialog dialog = new CityPickerDialog(activity, new CityPickerDialog.CitySelectListener() {
            @Override
            public void onCitySelected(AreaModel model, String code) {
                picked.add(model.getTid() + " " + code);
            }
        });
        dialog.show();

        // drag the province wheel up one row: 江苏, and its first city and county follow
        View provinces = dialog.findViewById(R.id.province);
        // A row is taken as 40 dp converted to pixels. Moving from 3 rows down to 2 rows down
        // drags up exactly one row, from 浙江 to 江苏.
        float row = 40 * activity.getResources().getDisplayMetrics().density;
        touch(provinces, MotionEvent.ACTION_DOWN, 3 * row);
        touch(provinces, MotionEvent.ACTION_MOVE, 2 * row);
        touch(provinces, MotionEvent.ACTION_UP, 2 * row);
        // Idling lets the wheel settle and refresh the city and county wheels before confirm reads
        // them.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.txt_set).performClick();
        // Tid 320102 is 玄武区, the first county listed under 南京 (3201). The code string joins
        // province, city and county names.
        assertEquals("[320102 江苏南京玄武区]", picked.toString());
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The list still holds one entry, because cancel closes the dialog without calling
        // onCitySelected.
        assertEquals(1, picked.size());
    }
}
