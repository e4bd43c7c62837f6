/*
 * Builds a UITitleBarView and a UITabBarView inside a PublicNoticeActivity and checks each one
 * through its clicks. For the title bar, the value left() returns decides whether back is taken or
 * the activity finishes, and calls records each callback in order. For the tab bar, taps records
 * each reported position. The selected state and text colour of each tab show where the highlight
 * is.
 */
package com.zt.base.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.zt.base.R;
import com.zt.base.activity.PublicNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The title bar: back finishes the screen unless the listener takes it; the right button calls back.
 * The bottom tab bar: a tap selects the tab and reports it; selectItem only moves the highlight.
 */
@RunWith(RobolectricTestRunner.class)
public class UITitleAndTabBarViewTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    @Test
    public void leftFinishesUnlessHandledAndRightCallsBack() {
        UITitleBarView bar = new UITitleBarView(activity, null);
        activity.setContentView(bar);
        final StringBuilder calls = new StringBuilder();
        // A one-element array lets the anonymous listener read a value the test changes later;
        // true means the listener takes back itself.
        final boolean[] handleLeft = {true};
        bar.setButtonClickListener(new IButtonClickListener() {
            public boolean left(View v) {
                calls.append("L");
                return handleLeft[0];
            }

            public void right(View v) {
                calls.append("R");
            }
        });
        bar.setTitleText("选择车次");
        assertEquals("选择车次", ((TextView) bar.findViewById(R.id.tvTitleName)).getText().toString());

        // The right button stays hidden until setRightText gives it text.
        View right = bar.findViewById(R.id.zt_title_right);
        assertEquals(View.GONE, right.getVisibility());
        bar.setRightText("说明");
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();

        View left = bar.findViewById(R.id.zt_title_left);
        // left() returns true here, so the bar leaves the activity running; once the flag is false
        // the next click finishes it, giving RLL in all.
        left.performClick();
        assertFalse(activity.isFinishing());
        handleLeft[0] = false;
        left.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("RLL", calls.toString());
    }

    /**
     * Reads the current text colour of tab i's label, which the setters below make blue when
     * selected and gray otherwise.
     */
    private static int color(UITabBarView bar, int i) {
        return ((TextView) bar.getChildAt(i).findViewById(R.id.zt_tab_text)).getCurrentTextColor();
    }

    @Test
    public void tapSelectsAndReportsTheTab() {
        UITabBarView bar = new UITabBarView(activity, null);
        activity.setContentView(bar);
        final StringBuilder taps = new StringBuilder();
        bar.setRadioButtonClickListener(new UITabBarView.RadioButtonClickListener() {
            public void itemClick(int position) {
                taps.append(position);
            }
        });
        bar.setDefalultTxtColor(Color.GRAY);
        bar.setSelectTxtColor(Color.BLUE);
        // Both int arrays are all zeros; one tab is made per title, three here, and tab 0 starts
        // selected.
        bar.setData(new int[]{0, 0, 0}, new int[]{0, 0, 0}, new String[]{"汽车票", "订单", "我的"});
        assertEquals(3, bar.getChildCount());
        assertEquals("订单", ((TextView) bar.getChildAt(1).findViewById(R.id.zt_tab_text)).getText().toString());
        assertTrue(bar.getChildAt(0).isSelected());
        assertEquals(Color.BLUE, color(bar, 0));

        bar.getChildAt(2).performClick();
        assertEquals("2", taps.toString());
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
        assertEquals(Color.BLUE, color(bar, 2));
        assertEquals(Color.GRAY, color(bar, 0));

        // selectItem moves the highlight from tab 2 to tab 1 without calling itemClick, so taps
        // stays at 2.
        bar.selectItem(1);
        assertEquals("2", taps.toString());
        assertTrue(bar.getChildAt(1).isSelected());
        assertEquals(Color.GRAY, color(bar, 2));
    }
}
