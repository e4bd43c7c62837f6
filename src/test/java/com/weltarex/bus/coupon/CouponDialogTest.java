/*
 * Exercises the home page coupon dialog, hosted in a plain notice activity. It uses hand-made
 * coupon models first, then the config and claim results served by the test backend. Every action
 * the dialog reports is appended as its type number to one StringBuilder, so a sequence of clicks
 * reads back as a single string such as "10". showDialog needs a coupon model before it returns a
 * dialog. After that, setCouponModelAndRefresh and showSuccess change the open dialog in place.
 */
package com.weltarex.bus.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.BusOrderInputActivityTest;
import com.weltarex.bus.R;
import com.weltarex.bus.api2.BusCouponApi;
import com.weltarex.bus.model.BusHomeCouponConfig;
import com.weltarex.bus.model.BusHomeCouponModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.activity.PublicNoticeActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page's coupon dialog (a BaseDialog): claim, close, result text. */
@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {

    private Activity activity;
    /**
     * Shared by every dialog this test builds. Each reported type is appended as one digit, in
     * click order.
     */
    private final StringBuilder actions = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    private CouponDialog couponDialog() {
        // The second constructor argument is an empty list, and nothing in these tests adds to it.
        CouponDialog coupon = new CouponDialog(activity, new ArrayList<String>());
        coupon.setActionListener(new CouponDialog.CouponActionListener() {
            public void onAction(int type) {
                actions.append(type);
            }
        });
        return coupon;
    }

    @Test
    public void claimKeepsTheDialogOpenAndCloseReportsAndCancels() {
        CouponDialog coupon = couponDialog();
        // No coupon model has been set yet, so showDialog returns null instead of a dialog.
        assertNull(coupon.showDialog());

        BusHomeCouponModel model = new BusHomeCouponModel();
        model.status = 0;
        coupon.setCouponModel(model);
        Dialog dialog = coupon.showDialog();
        assertTrue(dialog.isShowing());
        // back is swallowed
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // With status 0, confirm reports action 1 and leaves the dialog showing. That lets the
        // caller claim the coupon and then refresh the same dialog.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("1", actions.toString());
        assertTrue(dialog.isShowing());

        BusHomeCouponModel claimed = new BusHomeCouponModel();
        claimed.status = 1;
        // A model with status 1 changes the confirm button's text in place. showSuccess then makes
        // the result line visible with the given text.
        coupon.setCouponModelAndRefresh(claimed);
        coupon.showSuccess("已领取10元券");
        assertEquals("去下单", ((Button) dialog.findViewById(R.id.btnConfirm)).getText().toString());
        TextView result = (TextView) dialog.findViewById(R.id.coupon_result_tv);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("已领取10元券", result.getText().toString());

        // Closing appends 0 after the earlier 1 and dismisses the dialog.
        dialog.findViewById(R.id.close_iv).performClick();
        assertEquals("10", actions.toString());
        assertFalse(dialog.isShowing());
    }

    private static ApiReturnValue<BusHomeCouponModel> claim() throws Exception {
        // A one-element array is the callback's target. BusOrderInputActivityTest.await(out)
        // returns that element, which is cast back to the claim result.
        Object[] out = new Object[1];
        new BusCouponApi().loadHomeCoupon(result -> out[0] = result);
        return (ApiReturnValue<BusHomeCouponModel>) BusOrderInputActivityTest.await(out);
    }

    @Test
    public void theBackendsPicturesAndClaimResultsShowInTheDialog() throws Exception {
        // The claim is made for a signed-in user. The config request is sent first, and its result
        // is read only later through await.
        BusOrderInputActivityTest.signIn();
        Object[] config = new Object[1];
        new BusCouponApi().loadHomeCouponConfig(result -> config[0] = result);
        CouponDialog coupon = couponDialog();
        coupon.setCouponConfig(((ApiReturnValue<BusHomeCouponConfig>) BusOrderInputActivityTest.await(config)).getReturnValue());
        coupon.setCouponModel(new BusHomeCouponModel());
        Dialog dialog = coupon.showDialog();
        // The config's right-hand picture address ends up as that image view's tag, which is how
        // the test sees which picture the dialog was given.
        assertEquals("https://m.busapp.example/img/coupon_right.png", dialog.findViewById(R.id.bus_red_right_iv).getTag());

        ApiReturnValue<BusHomeCouponModel> taken = claim();
        coupon.setCouponModelAndRefresh(taken.getReturnValue());
        coupon.showSuccess(taken.getMessage());
        assertEquals("去下单", ((Button) dialog.findViewById(R.id.btnConfirm)).getText().toString());
        assertEquals("领取成功，新人专享15元已放入您的账户",
                ((TextView) dialog.findViewById(R.id.coupon_result_tv)).getText().toString());
        // a second claim finds the coupon taken
        coupon.setCouponModelAndRefresh(claim().getReturnValue());
        assertEquals("好的", ((Button) dialog.findViewById(R.id.btnConfirm)).getText().toString());
    }
}
