package com.weltarex.bus.model;

/**
 * The home market strip. JSON: showtitle, subtitle, title, jumpurl.
 */
public class BusMarketModel {
    public String showtitle;
    public String subtitle;
    public String title;
    public String jumpurl;
}
