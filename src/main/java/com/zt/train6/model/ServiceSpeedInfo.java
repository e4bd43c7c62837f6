package com.zt.train6.model;

/**
 * A speed-up package of a monitor.
 */
public class ServiceSpeedInfo {

    private String productNum;

    public String getProductNum() {
        return productNum;
    }
}
