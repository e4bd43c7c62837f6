package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * Coupon info of a flight list.
 */
public class FlightUserCouponInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
