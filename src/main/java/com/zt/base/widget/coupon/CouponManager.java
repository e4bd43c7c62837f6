package com.zt.base.widget.coupon;

/**
 * Holds the latest coupon-tip request of the main screen: the tab whose tip is meant and whether
 * the tip has to be fetched anew before it shows again.
 */
public class CouponManager {

    private static CouponManager instance;

    private int tipPosition;
    private boolean needRefresh;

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
        this.tipPosition = position;
        this.needRefresh = needRefresh;
    }
}
