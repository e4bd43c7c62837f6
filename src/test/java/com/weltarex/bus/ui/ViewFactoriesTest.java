/*
 * Builds views with BusViewFactory and HomeRecomViewFactory, using a PublicNoticeActivity as the
 * context, reads their text fields, and clicks or long-clicks them. Each listener appends a word
 * and a space to the shared calls builder, so one string assert checks both which callbacks the
 * taps reached and their order.
 */
package com.weltarex.bus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusOrderStatusModel;
import com.weltarex.bus.model.HomeRecomBusModel;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.model.OftenLineModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the home page's view factories build from their models, and which callback a tap reaches. */
@RunWith(RobolectricTestRunner.class)
public class ViewFactoriesTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so each test starts from an empty builder.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // A built activity serves as the context for the inflated views.
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    /**
     * A chip's text is in its first child, a TextView.
     */
    private static String chip(LinearLayout view) {
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The state picks the card type, and the status string is built from it, e.g. "待支付" gives
     * "您有一个待支付订单".
     */
    private BusOrderStatusModel order(String state) {
        BusOrderStatusModel model = new BusOrderStatusModel();
        model.setOrderState(state);
        model.setOrderStatusStr("您有一个" + state + "订单");
        model.setFromDate("2024-05-01");
        model.setFromTime("08:30");
        model.setFromStationName("六里桥客运站");
        model.setToStationName("天津西站客运站");
        return model;
    }

    @Test
    public void orderCardsAndOftenLineChipsShowTheirModelAndRouteTaps() {
        BusViewFactory factory = new BusViewFactory(activity);
        factory.setOrderStatusListener(new BusViewFactory.OrderStatusListener() {
            public void onPay(BusOrderStatusModel model) {
                calls.append("pay ");
            }

            public void onWhereToGo(BusOrderStatusModel model) {
                calls.append("where ");
            }

            public void onNavigate(BusOrderStatusModel model) {
                calls.append("navi ");
            }

            public void onShare(BusOrderStatusModel model) {
                calls.append("share ");
            }

            public void onDetail(BusOrderStatusModel model) {
                calls.append("detail ");
            }
        });
        // On an unpaid card the opt button pays, where-to-go has its own area, and a tap on the
        // card itself opens the detail, which gives "pay where detail".
        View unpaid = factory.createOrderStatusView(order("待支付"), activity);
        assertEquals("您有一个待支付订单", text(unpaid, R.id.tvStatus));
        assertEquals("立即支付", text(unpaid, R.id.tvOpt));
        assertEquals("2024-05-01 08:30", text(unpaid, R.id.tvTime));
        assertEquals("六里桥客运站-天津西站客运站", text(unpaid, R.id.tvStation));
        unpaid.findViewById(R.id.layOpt).performClick();
        unpaid.findViewById(R.id.layWhereToGo).performClick();
        unpaid.performClick();

        // For "未出行" the opt button navigates; for "已出行" it shares.
        View coming = factory.createOrderStatusView(order("未出行"), activity);
        assertEquals("车站导航", text(coming, R.id.tvOpt));
        coming.findViewById(R.id.layOpt).performClick();
        View gone = factory.createOrderStatusView(order("已出行"), activity);
        assertEquals("分享领券", text(gone, R.id.tvOpt));
        gone.findViewById(R.id.layOpt).performClick();
        assertEquals("pay where detail navi share ", calls.toString());

        // A cancelled order gets no card, so callers must handle null.
        assertNull(factory.createOrderStatusView(order("已取消"), activity));

        factory.setOftenLineListener(new BusViewFactory.OftenLineListener() {
            public void onClick(OftenLineModel model) {
                calls.append("often ").append(model.getToStation()).append(' ');
            }

            public void onLongClick2(OftenLineModel model) {
                calls.append("delete ").append(model.getToStation()).append(' ');
            }
        });
        OftenLineModel line = new OftenLineModel();
        line.setFromStation("北京");
        line.setToStation("天津");
        LinearLayout often = factory.createOftenLineView(line);
        // The chip gets a parent layout before it is clicked.
        new LinearLayout(activity).addView(often);
        assertEquals("北京-天津", chip(often));
        // A click reports onClick and a long click reports onLongClick2, both with the line's
        // model.
        often.performClick();
        often.performLongClick();
        assertEquals("pay where detail navi share often 天津 delete 天津 ", calls.toString());
    }

    @Test
    public void recommendedRoutesShowStationsOrElseCitiesAndReportTaps() {
        HomeRecomViewFactory recom = new HomeRecomViewFactory(activity);
        recom.setClickListener(new HomeRecomViewFactory.HomeRecomClickListener() {
            public void onClick(HomeRecomBusModel model) {
                calls.append("recom ").append(model.getToCity());
            }
        });
        HomeRecomBusModel withStations = new HomeRecomBusModel();
        withStations.setFromCity("上海");
        withStations.setToCity("杭州");
        withStations.setFromStation("上海南站长途汽车站");
        withStations.setToStation("杭州汽车东站");
        // With both stations set, the chip shows the stations joined by a spaced dash.
        assertEquals("上海南站长途汽车站 - 杭州汽车东站", chip(recom.createRecomView(withStations)));
        // one station missing: both ends fall back to the cities
        withStations.setToStation("");
        LinearLayout cities = recom.createRecomView(withStations);
        assertEquals("上海 - 杭州", chip(cities));
        // The recommended listener appends the destination city with no trailing space.
        cities.performClick();
        assertEquals("recom 杭州", calls.toString());
    }
}
