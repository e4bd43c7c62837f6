/*
 * Serializable flight product. adultPrice is a double that is 0.0 when unset, and departTime is
 * text in yyyy-MM-dd HH:mm:ss form that is not parsed here.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * A flight product. JSON: adultPrice, departTime (yyyy-MM-dd HH:mm:ss).
 */
public class FlightModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private double adultPrice;
    private String departTime;

    public double getAdultPrice() {
        return adultPrice;
    }

    public String getDepartTime() {
        return departTime;
    }
}
