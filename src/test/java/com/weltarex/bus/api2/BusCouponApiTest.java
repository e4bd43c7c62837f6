/*
 * Checks BusCouponApi for a signed-in user. One test checks the coupons the user can use now; the
 * other pages through all of the user's coupons one page at a time. Each request's callback fills
 * an AtomicReference, which settle waits on before the assertions run.
 */
package com.weltarex.bus.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusOtherCouponWrapp;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusCouponApiTest {

    @Test
    public void couponsUsableNowOfTheSignedInUser() throws Exception {
        TestBackend.start();
        BusOrderApiTest.signIn("13800000001");
        AtomicReference<ApiReturnValue<ArrayList<BusCouponModel>>> got = new AtomicReference<>();
        // the coupon screen passes its page as the first argument
        new BusCouponApi().loadCoupons("1", got::set);
        BusListApiTest.settle(got);

        assertTrue(got.get().getMessage(), got.get().isOk());
        List<String> coupons = new ArrayList<>();
        for (BusCouponModel c : got.get().getReturnValue()) {
            // Each coupon is summarised as its name plus getProfitsAgainst, which prints as a
            // decimal such as 30.0.
            coupons.add(c.getName() + " " + c.getProfitsAgainst());
        }
        // the ship coupon and the expired one are left out
        assertEquals("[汽车票立减5元 30.0, 汽车票满100减10 100.0]", coupons.toString());
    }

    @Test
    public void allCouponsComeAPageAtATime() throws Exception {
        TestBackend.start();
        BusOrderApiTest.signIn("13800000001");
        List<String> codes = new ArrayList<>();
        // Two pages are requested in turn. A new reference per page keeps settle from returning
        // early on the previous page's result.
        for (int page = 1; page <= 2; page++) {
            AtomicReference<ApiReturnValue<BusOtherCouponWrapp>> got = new AtomicReference<>();
            new BusCouponApi().loadOtherCoupons(page, 1, got::set);
            BusListApiTest.settle(got);
            // With 1 as the second argument, each page holds exactly one promotion strategy.
            assertEquals(1, got.get().getReturnValue().getPromotionStrategyList().size());
            codes.add(got.get().getReturnValue().getPromotionStrategyList().get(0).getCouponCode());
        }
        // Different codes on the two pages show that page 2 is not a repeat of page 1. The codes
        // are included in the failure message.
        assertFalse(codes.toString(), codes.get(0).equals(codes.get(1)));
    }
}
