package com.weltarex.bus.model;

/**
 * Cities and stations of a past order, cached as JSON.
 */
public class OrderFromModel {
    public String fromCity;
    public String fromStation;
    public String toCity;
    public String toStation;
}
