/*
 * Plain bean with four string fields, each read and written through a matching getter and setter
 * with no checks; a field that is never set stays null. The lowercase i after get and set keeps
 * the field names iGoUrl and iUrl as they stand.
 */
package com.weltarex.bus.model;

/**
 * The home activity popup (product.getActivityList return[0]: iName, iTitle, iGoUrl, iUrl).
 */
public class BusActivitiesModel {
    private String name;
    private String title;
    private String iGoUrl;
    private String iUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getiGoUrl() {
        return iGoUrl;
    }

    public void setiGoUrl(String iGoUrl) {
        this.iGoUrl = iGoUrl;
    }

    public String getiUrl() {
        return iUrl;
    }

    public void setiUrl(String iUrl) {
        this.iUrl = iUrl;
    }
}
