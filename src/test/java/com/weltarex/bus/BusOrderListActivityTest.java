/*
 * Opens the signed-in user's order list through BusIntentHelper and reads the rows straight from
 * the list adapter. It switches tabs to check which order states each tab keeps, then deletes the
 * cancelled order through its row button and confirm dialog. Before each test the backend is
 * started and the phone written under "phone", so the list loads the backend's four orders.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.zt.base.refresh.UIListRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The stand-alone order list of a signed-in user, its tabs and delete. */
@RunWith(RobolectricTestRunner.class)
public class BusOrderListActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
        // Same sign-in as BusOrderInputActivityTest.signIn; MODE_PRIVATE is the 0 that helper
        // passes.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", Context.MODE_PRIVATE)
                .edit().putString("phone", "13800000001").commit();
    }

    static List<BusOrderDetailModel> rows(Activity list) {
        // Reads orders from the adapter rather than from views, so no layout pass is needed.
        ListView view = ((UIListRefreshView) list.findViewById(R.id.listOrder)).getRefreshListView();
        ListAdapter a = view.getAdapter();
        // A ListView with headers wraps its adapter; unwrapping it makes position 0 the first
        // order rather than a header.
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        List<BusOrderDetailModel> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add((BusOrderDetailModel) a.getItem(i));
        }
        return out;
    }

    /**
     * Each order's state in list order; indexOf on the result gives a position in the wrapped
     * adapter.
     */
    static List<String> states(Activity list) {
        List<String> out = new ArrayList<>();
        for (BusOrderDetailModel m : rows(list)) {
            out.add(m.getOrderState());
        }
        return out;
    }

    @Test
    public void ordersListedByTabAndCancelledOneDeleted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openOrderList(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        BusOrderListActivity list = Robolectric.buildActivity(BusOrderListActivity.class, next).setup().get();
        TestBackend.settle();
        // All four orders show before any tab is picked.
        assertEquals(4, rows(list).size());

        TabLayout tabs = list.findViewById(R.id.orderlist_tab);
        tabs.getTabAt(2).select();                                  // to pay
        assertEquals("[待支付]", states(list).toString());
        tabs.getTabAt(1).select();                                  // upcoming: paid, not yet left
        assertEquals(1, rows(list).size());
        // The one upcoming order's bus number begins with SHHZ.
        assertEquals("SHHZ", rows(list).get(0).getBusNumber().substring(0, 4));
        tabs.getTabAt(3).select();                                  // buying
        assertEquals(0, rows(list).size());
        // Back to the first tab, which lists every order, so the cancelled one can be found.
        tabs.getTabAt(0).select();

        ListView view = ((UIListRefreshView) list.findViewById(R.id.listOrder)).getRefreshListView();
        int cancelled = states(list).indexOf("已取消");
        ListAdapter a = view.getAdapter();
        // states gives a position in the wrapped adapter, so the header count is added before the
        // outer adapter builds the row. The row view is built off screen and its delete button
        // clicked directly.
        a.getView(cancelled + view.getHeaderViewsCount(), null, view).findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog puts delete on its negative button.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // "删除"
        TestBackend.settle();
        // After the delete settles, the list reloads with one order fewer and no cancelled order.
        assertEquals(3, rows(list).size());
        assertEquals(-1, states(list).indexOf("已取消"));
    }
}
