package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlelio.myticket.BusMainActivity;
import com.lanlelio.myticket.BusMainActivityTest;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.zt.base.crn.CRNStandInActivity;
import com.zt.base.refresh.UIListRefreshView;

import ctrip.android.login.LoginStandInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BusOrderListFragmentTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void signInOnTheOrdersTabListsTheOrdersByFilter() throws Exception {
        BusMainActivity home = BusMainActivityTest.home(1);
        View page = BusMainActivityTest.tab(home, 1).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layNoLogin).getVisibility());

        page.findViewById(R.id.btnLoginTY).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        LoginStandInActivity login = Robolectric.buildActivity(LoginStandInActivity.class, asked.intent).setup().get();
        ((EditText) login.findViewById(R.id.ctrip_login_phone)).setText("13800000001");
        login.findViewById(R.id.ctrip_login_submit).performClick();
        shadowOf(home).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TestBackend.settle();

        assertEquals(View.GONE, page.findViewById(R.id.layNoLogin).getVisibility());
        ListView list = ((UIListRefreshView) page.findViewById(R.id.listOrder)).getRefreshListView();
        assertEquals(4, rows(list));

        // filters: upcoming (paid, not yet left), to pay, buying
        TabLayout tabs = (TabLayout) page.findViewById(R.id.orderlist_tab);
        tabs.getTabAt(1).select();
        assertEquals(1, rows(list));
        assertEquals("已成交", ((BusOrderDetailModel) list.getItemAtPosition(list.getHeaderViewsCount())).getOrderState());
        tabs.getTabAt(2).select();
        assertEquals(1, rows(list));
        BusOrderDetailModel toPay = (BusOrderDetailModel) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("待支付", toPay.getOrderState());
        tabs.getTabAt(3).select();
        assertEquals(0, rows(list));

        // a row opens the React Native order detail
        tabs.getTabAt(2).select();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        String url = shadowOf(home).getNextStartedActivity().getStringExtra(CRNStandInActivity.EXTRA_URL);
        assertEquals(toPay.getOrderNumber(), Uri.parse(url).getQueryParameter("orderNumber"));
    }
}
