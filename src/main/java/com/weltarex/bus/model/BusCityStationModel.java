/*
 * Plain bean whose snake_case fields and accessors carry the two names as given. Nothing is
 * validated, and a field that is never set stays null.
 */
package com.weltarex.bus.model;

/**
 * The station nearest to a location. JSON: city_name, station_name.
 */
public class BusCityStationModel {
    private String city_name;
    private String station_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }
}
