package com.weltarex.bus.model;

/**
 * Upgrade prompt. JSON: title, type ("1" = optional), desc, url, version.
 */
public class BusUpgradeModel {
    public String title;
    public String type;
    public String desc;
    public String url;
    public String version;
}
