package com.weltarex.bus.model;

/**
 * Result of the home coupon offer: status 0 = can take, 1 = taken (go order), 2 = done.
 */
public class BusHomeCouponModel {
    public int status;
}
