/*
 * Places LetterSelectorView in a RelativeLayout of fixed height, sets four labels with a listener,
 * draws the view once, and then sends touch sequences. It checks which labels are reported, in
 * what order, and that the background ends transparent. The first test relies on 10 px rows that
 * start 20 dp from the top. The second sends down, move, up and cancel events to a view that has
 * no letter map and no parent.
 */
package com.weltarex.bus.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lanlelio.myticket.TestBackend;
import com.zt.base.activity.PublicNoticeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The index strip of the city list: dragging over it reports the letter under the finger, once per letter. */
@RunWith(RobolectricTestRunner.class)
public class LetterSelectorViewTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    /**
     * Down time and event time both take the current uptime, and x stays at 5, so only y chooses
     * the row.
     */
    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 5, y, 0);
    }

    @Test
    public void draggingReportsTheLetterUnderTheFingerOnce() {
        RelativeLayout parent = new RelativeLayout(activity);
        LetterSelectorView strip = new LetterSelectorView(activity, null);
        float density = activity.getResources().getDisplayMetrics().density;
        // The height is 40 dp plus 290 px. With the view's margins, this is meant to make each row
        // 10 px high, as the comment below states.
        int height = (int) (40 * density + 29 * 10);
        parent.addView(strip, new RelativeLayout.LayoutParams(40, height));
        activity.setContentView(parent);
        final List<String> letters = new ArrayList<String>();
        strip.setLetterMap(new String[]{"热门", "A", "B", "C"}, new LetterSelectorView.OnLetterSelectedListener() {
            public void onLetterSelected(String letter) {
                letters.add(letter);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A draw pass runs before any touch. The width falls back to 1 px because
        // Bitmap.createBitmap rejects a zero width.
        strip.draw(new Canvas(Bitmap.createBitmap(Math.max(strip.getWidth(), 1), height, Bitmap.Config.ARGB_8888)));

        // rows are 10px high below a 20dp margin
        float top = 20 * density;
        // Trace: top+5 is row 0 (热门), top+25 and top+27 are both row 2 (B), top+5 is row 0 again,
        // and top+200 is row 20, past the four labels. Only B and then 热门 are reported. So the
        // down event reports nothing, staying on the same row reports nothing, and rows beyond the
        // labels are ignored.
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, top + 5));
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, top + 25));
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, top + 27));
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, top + 5));
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, top + 200));
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_UP, top + 200));
        assertEquals("[B, 热门]", letters.toString());
    }

    @Test
    public void draggingBeforeTheLettersAreSetAndCancellingLeaveNoPressedStrip() {
        // the city list is still loading: the strip shows but has no letter map yet
        LetterSelectorView strip = new LetterSelectorView(activity, null);
        // None of these touches may throw. After both the up and the cancel, the background must
        // be transparent, and the final check reads it as a ColorDrawable.
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5));
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 25));
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 25));
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5));
        strip.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, 5));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) strip.getBackground()).getColor());
    }
}
