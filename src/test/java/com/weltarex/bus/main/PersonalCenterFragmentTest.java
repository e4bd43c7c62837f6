/*
 * Robolectric tests of the third tab of BusMainActivity, the personal page. Each test may first
 * save a phone under "phone" in the "login_standin" preferences, then builds the home activity on
 * tab 2 and clicks rows of that tab's view. It checks the activity each click starts, the toast or
 * dialog it shows, or the text it changes. Sign-in runs end to end: a row asks for
 * LoginStandInActivity for a result, signIn builds that activity from the request, fills in the
 * phone, submits, and feeds the result code and intent back to the activity that asked.
 * TestBackend.start runs before each test.
 */
package com.weltarex.bus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlelio.myticket.BusLaunchActivity;
import com.lanlelio.myticket.BusMainActivity;
import com.lanlelio.myticket.BusMainActivityTest;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.InvitationCodeActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.SAFWebBrowserActivity;
import com.zt.base.crn.CRNStandInActivity;

import ctrip.android.login.LoginStandInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    /**
     * Set by openMeTab; the sign-in test uses it to pause and resume the home activity around the
     * sign-in screen.
     */
    private ActivityController<BusMainActivity> controller;
    private BusMainActivity home;
    private View page;

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * A non-null phone is written before the activity is built, so the tab opens signed in; null
     * skips the write and the tab opens signed out. controller, home and page must be set here
     * before tap or crnPageOf is used.
     */
    private void openMeTab(String phone) throws Exception {
        if (phone != null) {
            // commit writes synchronously, so the value is stored before the activity below reads
            // it during setup.
            RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit()
                    .putString("phone", phone).commit();
        }
        // Index 2 is the personal tab; the tab's view is kept as page for the row lookups.
        controller = BusMainActivityTest.homeController(2);
        home = controller.get();
        page = BusMainActivityTest.tab(home, 2).getView();
    }

    /**
     * Clicks a row of the page and pops the next intent started with startActivity; Robolectric
     * gives null if nothing was started.
     */
    private Intent tap(int row) {
        page.findViewById(row).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * For rows that must open CRNStandInActivity: returns the initialPage query parameter of the
     * URL carried in EXTRA_URL, e.g. the coupon row gives "CouponList".
     */
    private String crnPageOf(int row) {
        Intent next = tap(row);
        assertEquals(CRNStandInActivity.class.getName(), next.getComponent().getClassName());
        return Uri.parse(next.getStringExtra(CRNStandInActivity.EXTRA_URL)).getQueryParameter("initialPage");
    }

    /** Signs in on the stand-in sign-in screen the app asked for, and hands its result back. */
    private static void signIn(android.app.Activity asker, String phone) {
        // Pops the pending startActivityForResult request, which must target LoginStandInActivity.
        ShadowActivity.IntentForResult asked = shadowOf(asker).getNextStartedActivityForResult();
        assertEquals(LoginStandInActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The sign-in activity is built from the very intent that was requested, so it sees the
        // same extras.
        LoginStandInActivity login = Robolectric.buildActivity(LoginStandInActivity.class, asked.intent).setup().get();
        ((EditText) login.findViewById(R.id.ctrip_login_phone)).setText(phone);
        login.findViewById(R.id.ctrip_login_submit).performClick();
        // The result goes back through the same request intent, so the asking activity's
        // onActivityResult can match it to its request.
        shadowOf(asker).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    @Test
    public void signInFromTheAccountRowShowsTheAccount() throws Exception {
        // Opened with no phone saved, so the account row shows the signed-out prompt.
        openMeTab(null);
        TextView account = (TextView) page.findViewById(R.id.txtUserAccount);
        assertEquals("我的账号(登录或注册)", account.getText().toString());
        // rows that need a user ask to sign in first
        page.findViewById(R.id.layMyCoupon).performClick();
        // This pops the coupon row's sign-in request, so the next one signIn reads is the account
        // row's.
        assertEquals(LoginStandInActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

        page.findViewById(R.id.layUserInfo).performClick();
        // The home activity is paused while the sign-in screen is in front and resumed after its
        // result arrives, the order in which it would come back to the front; the account text is
        // read after the resume.
        controller.pause();
        signIn(home, "13800000004");
        controller.resume();
        // Only the ending of the account text is checked against the phone that signed in.
        assertTrue(account.getText().toString().endsWith("04"));
        // the sign-in is announced: the home tab's coupon bar shows the user's two coupons
        TestBackend.settle();
        // Tab 0 is the home tab; its view is read after settle.
        View query = BusMainActivityTest.tab(home, 0).getView();
        assertEquals(View.VISIBLE, query.findViewById(R.id.rlayCoupon).getVisibility());
        assertEquals("2", ((TextView) query.findViewById(R.id.txtCouponDesc)).getText().toString());
    }

    @Test
    public void signedInRowsOpenCouponsMileagePassengersAndInvitationCode() throws Exception {
        // Signed in beforehand, so each row opens its page instead of asking for sign-in.
        openMeTab("13800000003");
        assertEquals("CouponList", crnPageOf(R.id.layMyCoupon));
        assertEquals("Mileage", crnPageOf(R.id.layMyMileage));
        assertEquals("PassengerList", crnPageOf(R.id.layPassenger));
        Intent invitation = tap(R.id.layInvitationCode);
        assertEquals(InvitationCodeActivity.class.getName(), invitation.getComponent().getClassName());
        assertTrue(invitation.getBooleanExtra("isFromPersonalPage", false));
        // Building the invitation activity from the captured intent checks that it sets up with
        // those extras.
        Robolectric.buildActivity(InvitationCodeActivity.class, invitation).setup();
    }

    @Test
    public void feedbackRateAndCheckUpdate() throws Exception {
        openMeTab(null);
        // Feedback starts no activity here; it only shows a toast.
        page.findViewById(R.id.layFeedBack).performClick();
        assertEquals("feedback service not available", ShadowToast.getTextOfLatestToast());

        Intent rate = tap(R.id.layMark);
        // The rate intent's data is the market details URI built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());

        page.findViewById(R.id.layCheckUpdate).performClick();
        // Check update shows an alert dialog whose message says the version is already the newest.
        assertEquals("您的版本已经是最新的！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void faqAndAboutOpenTheWebPageWhichCanSignIn() throws Exception {
        // the launch keeps the app config list, which holds the About address
        Robolectric.buildActivity(BusLaunchActivity.class).setup();
        // settle comes before the personal tab opens, so the config the launch requested is in
        // place when the rows read it.
        TestBackend.settle();
        openMeTab("13800000003");
        // the FAQ address carries the user (its prefix is blank in this copy)
        assertEquals("13800000003}&busphone={13800000003}", tap(R.id.layProblem).getStringExtra("url"));

        Intent about = tap(R.id.layAboutUs);
        assertEquals(SAFWebBrowserActivity.class.getName(), about.getComponent().getClassName());
        SAFWebBrowserActivity web = Robolectric.buildActivity(SAFWebBrowserActivity.class, about).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webbrowser_webview);
        // The browser loads the About address taken from the config the launch stored.
        assertEquals("https://m.busapp.example/about", shadowOf(view).getLastLoadedUrl());

        // the page asks to sign in; afterwards its callback opens with the user's ticket (a user
        // without a current trip: the home tab hears the sign-in, and that card's colours are blank)
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "tieyouark://weltarex/login?callback=" + Uri.encode("https://m.busapp.example/after?auth=(cAuth)"));
        // signIn reads the pending for-result request from the browser activity, so the page's
        // login link must ask for sign-in from web and not from home.
        signIn(web, "13800000004");
        // The callback is loaded with "(cAuth)" replaced by the signed-in phone.
        assertEquals("https://m.busapp.example/after?auth=13800000004", shadowOf(view).getLastLoadedUrl());
    }
}
