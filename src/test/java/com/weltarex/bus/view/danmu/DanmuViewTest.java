package com.weltarex.bus.view.danmu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lanlelio.myticket.TestBackend;
import com.zt.base.activity.PublicNoticeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The home page's danmu strip: each text scrolls across once, the cycle ends, restarts, pauses on stop. */
@RunWith(RobolectricTestRunner.class)
public class DanmuViewTest {

    private Activity activity;
    private int finishes;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
        // animation frames come every 100 ms of the looper's clock only
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String shown(DanmuView view) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            sb.append(view.getChildAt(i).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return sb.toString();
    }

    private static String repeat(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            sb.append(text);
        }
        return sb.toString();
    }

    @Test
    public void textsScrollInTurnThenTheCycleEndsAndRestartsUnlessStopped() {
        DanmuView danmu = new DanmuView(activity);
        danmu.setOnDanMuFinish(new DanmuView.OnDanMuFinishListener() {
            public void onFinish() {
                finishes++;
            }
        });
        // nothing to show: resume does not start
        danmu.resume();
        idle(1000);
        assertEquals(0, danmu.getChildCount());

        // texts wider than the screen: each waits the longest, 3 s + 30..129 ms, before the next
        String first = repeat("张三刚刚买了去天津的票");
        String second = repeat("李四刚刚买了去上海的票");
        danmu.setData(new ArrayList<String>(Arrays.asList(first, second)));
        assertEquals("00", shown(danmu));
        assertEquals(second, ((MoveView) danmu.getChildAt(1)).getTvContent().getText().toString());

        danmu.resume();
        idle(300);
        assertEquals("10", shown(danmu));
        idle(2900);
        assertEquals("10", shown(danmu));
        idle(300);
        assertEquals("11", shown(danmu));
        assertEquals(0, finishes);
        // each scroll takes 6 s; both ends come after the last item was shown
        idle(6200);
        assertEquals("00", shown(danmu));
        assertEquals(2, finishes);
        // 2.5 s after the last end the cycle starts over
        idle(2000);
        assertEquals("00", shown(danmu));
        idle(500);
        assertEquals("10", shown(danmu));

        // stopped: the item in flight pauses and no next item comes
        danmu.stop();
        idle(5000);
        assertEquals("10", shown(danmu));
        danmu.resume();
        idle(10000);
        assertEquals("00", shown(danmu));
        assertEquals(4, finishes);
    }

    @Test
    public void noTextsShowNothingAndAStopBetweenCyclesWaitsForTheRestart() {
        DanmuView danmu = new DanmuView(activity);
        danmu.setData(null);
        danmu.resume();
        idle(1000);
        assertEquals(0, danmu.getChildCount());

        danmu.setData(new ArrayList<String>(Arrays.asList("甲", "乙")));
        danmu.resume();
        idle(8000);
        assertEquals("00", shown(danmu));
        // stopped and resumed while the restart is due: the cycle starts with that restart, once
        danmu.stop();
        danmu.resume();
        idle(2000);
        assertEquals("00", shown(danmu));
        idle(700);
        assertEquals("10", shown(danmu));
    }
}
