package com.weltarex.bus.model;

/**
 * Home mileage title (bus_home_mileage_title).
 */
public class PunchTitle {
    public String title;
    public String sub_title;
}
