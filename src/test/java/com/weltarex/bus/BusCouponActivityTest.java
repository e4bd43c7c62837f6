/*
 * Tests the coupon screens reached through BusIntentHelper: the coupon centre with its tabs,
 * choosing a coupon against an order price, dropping the coupon, and the mileage page with its
 * exchange. Before each test the backend is started and a phone number is written into the
 * login_standin preferences, so the screens run signed in. Each test asks the helper to start a
 * screen from the shared host activity. started() then builds whatever activity that intent names.
 * The list helpers unwrap header adapters so positions count coupons only.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusCouponModel;
import com.zt.base.refresh.UIListRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Coupon centre tabs, coupon choice for an order price, mileage and its exchange. */
@RunWith(RobolectricTestRunner.class)
public class BusCouponActivityTest {

    /**
     * Shared launcher for every test. Each BusIntentHelper call records one started intent on it,
     * and started() consumes that intent.
     */
    private Activity host;

    @Before
    public void backend() throws Exception {
        TestBackend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", Context.MODE_PRIVATE)
                .edit().putString("phone", "13800000001").commit();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next intent the host started, loads the class named in its component, and builds
     * that activity with the intent. A helper call must come first. Otherwise
     * getNextStartedActivity returns null and the call fails.
     */
    private Activity started() throws Exception {
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestBackend.settle();
        return a;
    }

    /**
     * The coupon lists are UIListRefreshView wrappers. The assertions need the inner ListView they
     * hold.
     */
    static ListView list(Activity a, int id) {
        return ((UIListRefreshView) a.findViewById(id)).getRefreshListView();
    }

    /**
     * A ListView with header views wraps its adapter in HeaderViewListAdapter, whose positions
     * include the headers. Unwrapping gives one display name per BusCouponModel, in coupon order.
     */
    static List<String> names(ListView view) {
        ListAdapter a = view.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(((BusCouponModel) a.getItem(i)).getDisplayName());
        }
        return out;
    }

    /**
     * The list view is the same object across tab switches. Each tab selection changes which
     * coupons its adapter holds: tab 2 shows only the boat coupon, while tab 1 drops it and shows
     * the bus coupons.
     */
    @Test
    public void couponCentreFiltersByTab() throws Exception {
        BusIntentHelper.openCouponListFromActivity(host);
        Activity centre = started();
        ListView view = list(centre, R.id.listCoupon_all);
        List<String> all = names(view);
        assertTrue(all.toString(), all.contains("船票立减8元") && all.contains("汽车票立减5元"));
        // the row reads: its validity line lies below the amount, not over it
        android.view.View row = view.getChildAt(view.getHeaderViewsCount() + all.indexOf("汽车票立减5元") - view.getFirstVisiblePosition());
        // The price text sits inside the amount block. The check compares against that parent's
        // bottom edge, not the text's own bottom.
        android.view.View amount = (android.view.View) row.findViewById(R.id.txt_coupun_price).getParent();
        assertTrue(row.findViewById(R.id.txt_coupun_period).getTop() >= amount.getBottom());
        TabLayout tabs = centre.findViewById(R.id.coupon_tab);
        tabs.getTabAt(2).select();
        assertEquals("[船票立减8元]", names(view).toString());
        tabs.getTabAt(1).select();
        assertFalse(names(view).contains("船票立减8元"));
        assertTrue(names(view).contains("汽车票满100减10"));
    }

    /**
     * Builds a fresh row view from the header-wrapped adapter and clicks its container, which
     * triggers that coupon's selection handling. The coupon index is shifted by the header count,
     * so index 0 with one header is adapter position 1.
     */
    private void tap(Activity coupons, String name) {
        ListView view = list(coupons, R.id.listCoupon);
        int i = names(view).indexOf(name);
        view.getAdapter().getView(i + view.getHeaderViewsCount(), null, view).findViewById(R.id.lay_container).performClick();
    }

    @Test
    public void couponChosenOnlyWhenBelowOrderPrice() throws Exception {
        // The coupon code "-1" is the same value the screen returns when no coupon is used. The
        // order price is 8.0.
        BusIntentHelper.openCouponWithPrice(host, "-1", 8.0);
        Activity coupons = started();
        tap(coupons, "汽车票满100减10");                         // 10 is not below 8
        assertFalse(coupons.isFinishing());
        assertEquals("当前优惠券不可用，超出订单总金额了", ShadowToast.getTextOfLatestToast());

        // A coupon worth 5 is below the order price of 8, so it is accepted. The screen finishes
        // with RESULT_OK, and the intent carries the code, name and price, with type 0.
        tap(coupons, "汽车票立减5元");
        assertTrue(coupons.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        Intent back = shadowOf(coupons).getResultIntent();
        assertTrue(back.getStringExtra("couponCode").startsWith("BUS5"));
        assertEquals("汽车票立减5元", back.getStringExtra("couponName"));
        assertEquals(5.0, back.getDoubleExtra("couponPrice", 0), 0.001);
        assertEquals(0, back.getIntExtra("type", -1));
    }

    @Test
    public void droppingTheCouponReturnsMinusOne() throws Exception {
        // A price of 50 leaves every coupon usable. Pressing btnUnUse still returns RESULT_OK, and
        // "-1" comes back as the coupon code.
        BusIntentHelper.openCouponWithPrice(host, "-1", 50.0);
        Activity coupons = started();
        coupons.findViewById(R.id.btnUnUse).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        assertEquals("-1", shadowOf(coupons).getResultIntent().getStringExtra("couponCode"));
    }

    @Test
    public void mileageShownAndExchangedForACoupon() throws Exception {
        BusIntentHelper.openMileageWithUp(host, true);
        Activity mileage = started();
        // The starting balance is 1260. It is read from the digit cells, not from a single text
        // field.
        assertEquals("1260", digits(mileage));
        ListView offers = mileage.findViewById(R.id.coupon_list);
        // Clicks the exchange button on a freshly built view of the first offer. The settle lets
        // the exchange request finish before the toast is read.
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.tv_change_coupon).performClick();
        TestBackend.settle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        // A second mileage screen is opened, so the balance is loaded again after the exchange.
        // The expected value is 1260 - 300 = 960.
        BusIntentHelper.openMileage(host);
        assertEquals(String.valueOf(1260 - 300), digits(started()));   // MILE3 costs 300
    }

    /**
     * Joins the text of every cell in ll_mileage_number in child order, so the cells for 1, 2, 6
     * and 0 read "1260".
     */
    static String digits(Activity mileage) {
        android.view.ViewGroup cells = mileage.findViewById(R.id.ll_mileage_number);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            out.append(text(cells.getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Recurses through nested layouts. Any view that is not a TextView must be a ViewGroup, or the
     * cast throws.
     */
    static String text(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            out.append(text(g.getChildAt(i)));
        }
        return out.toString();
    }
}
