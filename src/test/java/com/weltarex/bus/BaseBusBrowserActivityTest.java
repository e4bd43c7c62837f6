/*
 * Tests the bus web page screen. open() starts it through BusIntentHelper from a bare activity and
 * builds it from the intent that call started. The tests check three things. Tokens in parentheses
 * in the URL are filled with the app's values. The title and share button follow the WebDataModel.
 * overrideUrlLoading handles app-scheme, tel: and plain web addresses differently.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.activity.ZTWebView;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.WebDataModel;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.login.LoginStandInActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseBusBrowserActivityTest {

    private String base;

    @Before
    public void backend() throws Exception {
        // base is the local server's address, so every page URL in these tests points at it.
        base = TestBackend.start();
        // The phone saved here is the value that fills cAuth, as the expected URLs show.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", Context.MODE_PRIVATE).edit()
                .putString("phone", "13800000001").commit();
    }

    private BaseBusBrowserActivity open(WebDataModel page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openWebBrowser(host, page, 0);
        return Robolectric.buildActivity(BaseBusBrowserActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void loadsThePageWithTheAppsParametersAndSharesIt() throws Exception {
        WebDataModel page = new WebDataModel("活动", base + "/act?c=(clientType)&p=(partnerName)&a=(cAuth)");
        ShareInfoModel share = new ShareInfoModel();
        share.setTitle("领红包");
        share.setShareUrl(base + "/act");
        page.setShareInfo(share);
        BaseBusBrowserActivity web = open(page);

        assertEquals("活动", ((TextView) web.findViewById(com.zt.base.R.id.zt_title_text)).getText().toString());
        ZTWebView webView = (ZTWebView) web.findViewById(com.zt.base.R.id.zt_web_view);
        // Each token in parentheses is replaced: clientType by android, partnerName by weltarex,
        // and cAuth by the stored phone. The rest of the URL is kept as it was.
        assertEquals(base + "/act?c=android&p=weltarex&a=13800000001", shadowOf(webView).getLastLoadedUrl());
        View shareButton = web.findViewById(com.zt.base.R.id.zt_title_share);
        assertEquals(View.VISIBLE, shareButton.getVisibility());
        shareButton.performClick();
        // Only the failure toast is checked, because the share cannot complete in the test
        // environment.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast()); // no WeChat / QQ here
    }

    @Test
    public void handlesTheAppSchemesThePageOpens() throws Exception {
        BaseBusBrowserActivity web = open(new WebDataModel("订单", base + "/order"));
        ZTWebView webView = (ZTWebView) web.findViewById(com.zt.base.R.id.zt_web_view);

        // sign in, then back to the page's callback
        assertTrue(web.overrideUrlLoading(webView,
                "tieyouark://weltarex/login?callback=" + URLEncoder.encode(base + "/done?a=(cAuth)", "UTF-8")));
        // The callback is URL-encoded so that its own query stays inside one parameter. The login
        // screen is started for a result with the request code asserted below.
        ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(4097, login.requestCode);
        assertEquals(LoginStandInActivity.class.getName(), login.intent.getComponent().getClassName());
        // RESULT_OK from the login makes the page load the callback, with cAuth filled from the
        // stored phone.
        shadowOf(web).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(base + "/done?a=13800000001", shadowOf(webView).getLastLoadedUrl());

        // a phone number goes to the dialer, a web address stays in the page
        assertTrue(web.overrideUrlLoading(webView, "tel:4000012308"));
        assertEquals("tel:4000012308", shadowOf(web).getNextStartedActivity().getDataString());
        // A false return leaves the address for the web view to load itself.
        assertTrue(!web.overrideUrlLoading(webView, base + "/other"));

        // the order was cancelled in the page: the page closes
        assertTrue(web.overrideUrlLoading(webView, "tieyouark://weltarex/cancel_order"));
        assertTrue(web.isFinishing());
    }
}
