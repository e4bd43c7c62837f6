/*
 * Checks three launches from BaseActivityHelper: the date picker round trip, the public notice
 * page and sign-in. Each test reads the intent the host recorded, builds the target activity from
 * it, acts on its views, and reads the result code, extras or shown text. Before each test,
 * TestBackend is started and a plain host activity is built.
 */
package com.zt.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;
import com.zt.base.activity.DatePickActivity;
import com.zt.base.activity.PublicNoticeActivity;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import ctrip.android.login.LoginStandInActivity;
import ctrip.android.login.manager.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityHelperTest {

    private Activity host;

    @Before
    public void backend() throws Exception {
        TestBackend.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void datePickerReturnsThePickedDay() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // %tF formats as yyyy-MM-dd. That string is passed to the picker and later compared with
        // the returned Date.
        String date = String.format("%tF", day);
        // The third argument is 0, and the picker opened this way shows its zt_date_student row,
        // which is checked below.
        BaseActivityHelper.SwitchDatePickActivity(host, date, 0);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(4115, request.requestCode);
        DatePickActivity picker = Robolectric.buildActivity(DatePickActivity.class, request.intent).setup().get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.zt_date_student).getVisibility()); // train calendar

        // the user taps that day
        CalendarView calendar = (CalendarView) picker.findViewById(R.id.zt_date_calendar);
        // CalendarView keeps its listener inside a private delegate, so reflection fetches it and
        // the test calls it directly to simulate the tap.
        CalendarView.OnDateChangeListener tap = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // Calendar.MONTH is zero-based, which matches the month argument that onSelectedDayChange
        // receives.
        tap.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Date picked = (Date) shadowOf(picker).getResultIntent().getSerializableExtra("currentDate");
        // Comparing the formatted days ignores the time of day held in the returned Date.
        assertEquals(date, String.format("%tF", picked));
        // The default here is true, so the check passes only if the picker put isStudent as false.
        assertFalse(shadowOf(picker).getResultIntent().getBooleanExtra("isStudent", true));
    }

    @Test
    public void noticePageShowsTitleAndText() {
        BaseActivityHelper.ShowPublicNoticeActivity(host, "春运公告", "春运期间请提前到站");
        PublicNoticeActivity page = Robolectric.buildActivity(PublicNoticeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("春运公告", ((TextView) page.findViewById(R.id.zt_notice_title)).getText().toString());
        assertEquals("春运期间请提前到站", ((TextView) page.findViewById(R.id.zt_notice_content)).getText().toString());
    }

    @Test
    public void signInReturnsOkWithTheUserSignedIn() {
        // Sign-in opens for a result. The phone number typed below becomes the signed-in user's
        // authentication value.
        BaseActivityHelper.switchToLoginTyActivity(host);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(4097, request.requestCode);
        LoginStandInActivity login = Robolectric.buildActivity(LoginStandInActivity.class, request.intent).setup().get();

        ((EditText) login.findViewById(R.id.ctrip_login_phone)).setText("13800000002");
        login.findViewById(R.id.ctrip_login_submit).performClick();
        // Submit must finish the activity with RESULT_OK and leave LoginManager holding the
        // signed-in user.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000002", LoginManager.safeGetUserModel().authentication);
    }
}
