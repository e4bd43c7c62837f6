package com.weltarex.bus.model;

/**
 * The home order card: the current order and the weather at its destination.
 */
public class HomeBusOrder {
    public BusOrderDetailModel order;
    public String weather;
}
