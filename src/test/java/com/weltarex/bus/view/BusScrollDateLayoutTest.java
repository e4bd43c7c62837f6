/*
 * Drives BusScrollDateLayout inside a live activity: it sets tomorrow as the date, reads the
 * adapter's 60-entry list, taps the third row and the all-dates button, and checks titles, checked
 * flags, text colours and listener calls. The click listener records the model and also calls
 * updateDate, so the checked flags only move because of that call. setUp starts TestBackend before
 * any activity is built.
 */
package com.weltarex.bus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.ScrollDateAdapter;
import com.weltarex.bus.model.BusDateModel;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The date strip of the bus list: 60 days from today, a tapped day becomes the selected one. */
@RunWith(RobolectricTestRunner.class)
public class BusScrollDateLayoutTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // PublicNoticeActivity only supplies a running host here; the test replaces its content
        // view with the strip.
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    @Test
    public void stripListsDaysFromTodayAndMovesTheSelectionToTheTappedDay() {
        final BusScrollDateLayout strip = new BusScrollDateLayout(activity);
        activity.setContentView(strip);
        final List<BusDateModel> clicked = new ArrayList<BusDateModel>();
        // A one-element array lets the anonymous listener increment a counter, because captured
        // locals must be effectively final.
        final int[] allClicks = {0};
        // as BusSelectActivityVersionB wires it
        strip.setOnItemClickListener(new ScrollDateAdapter.OnDateClickListener() {
            public void onDateClick(BusDateModel model) {
                clicked.add(model);
                strip.updateDate(model);
            }
        });
        strip.setOnCalendarAllClickListener(new BusScrollDateLayout.OnCalendarAllClickListener() {
            public void onAllClick() {
                allClicks[0]++;
            }
        });
        // Tomorrow is set rather than today, so the checked entry at index 1 can be told apart
        // from the list's first entry.
        Calendar tomorrow = DateUtil.DateToCal(new Date(), "yyyyMMdd");
        tomorrow.add(Calendar.DATE, 1);
        strip.setDate(tomorrow);
        // Idling the main looper runs the posted layout work, so the RecyclerView creates the view
        // holders that findViewHolderForAdapterPosition reads below.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recycler = (RecyclerView) strip.findViewById(R.id.bus_calendar_recycler_view);
        ScrollDateAdapter adapter = (ScrollDateAdapter) recycler.getAdapter();
        List<BusDateModel> dates = adapter.getDates();
        assertEquals(60, dates.size());
        assertEquals("今天", dates.get(0).getDateTitle());
        assertEquals("明天", dates.get(1).getDateTitle());
        assertEquals(DateUtil.formatDate(tomorrow, "MM/dd"), dates.get(1).getDateNum());
        assertTrue(dates.get(1).isChecked());

        // Position 2 is the day after tomorrow. Its model id is expected to equal its position,
        // and the listener's updateDate moves the check from index 1 to index 2.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked.size());
        assertEquals(2, clicked.get(0).getId());
        assertTrue(dates.get(2).isChecked());
        assertFalse(dates.get(1).isChecked());
        TextView title = (TextView) recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_day_title);
        // After rebinding, the checked row's title uses main_color and an unchecked row's title
        // uses white, so both colours are compared.
        assertEquals(activity.getResources().getColor(R.color.main_color), title.getCurrentTextColor());
        TextView other = (TextView) recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_day_title);
        assertEquals(activity.getResources().getColor(R.color.white), other.getCurrentTextColor());

        strip.findViewById(R.id.layAllDate).performClick();
        assertEquals(1, allClicks[0]);
    }
}
