package com.zt.base.widget.coupon;

/**
 * Takes the coupon-tip requests of the main screen. Nothing in the app reads them back, so they
 * are not kept.
 */
public class CouponManager {

    private static CouponManager instance;

    private CouponManager() {
    }

    public static synchronized CouponManager getInstance() {
        if (instance == null) {
            instance = new CouponManager();
        }
        return instance;
    }

    /**
     * @param position    tab that shows the tip
     * @param needRefresh true: the tip is fetched again before it is shown next
     */
    public void updateCouponTips(int position, boolean needRefresh) {
    }
}
