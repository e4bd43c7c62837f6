/*
 * A plain bean whose two string fields start null and are filled through its setters; neither
 * setter checks or converts its value.
 */
package com.weltarex.bus.model;

/**
 * A created order: id and number.
 */
public class BusOrderModel {
    private String orderId;
    private String orderNumber;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
