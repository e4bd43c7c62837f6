package com.weltarex.bus.model;

/**
 * Home coupon dialog pictures (KY_HOME_COUPON_CONFIG).
 */
public class BusHomeCouponConfig {
    public String coupon_right_pic;
    public String coupon_success_pic;
    public String coupon_failed_pic;
}
