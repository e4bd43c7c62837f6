package com.zt.base.model;

/**
 * A searched bus line (from city/station name, to city/station name), kept in the search history.
 */
public class OftenLineModel {
    private String fromStation;
    private String toStation;

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }
}
