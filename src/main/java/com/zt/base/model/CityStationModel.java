package com.zt.base.model;

/**
 * A bus station of a city. JSON: nm (name), gd (grade; higher sorts first).
 */
public class CityStationModel {
    private String nm;
    private String gd;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getGd() {
        return gd;
    }

    public void setGd(String gd) {
        this.gd = gd;
    }
}
