package com.zt.base.model;

/**
 * An airport with its city, as stored in the config database.
 */
public class FlightAirportModel {
    private String airportCode;
    private String airportName;
    private String cityName;
    private String updateTime;

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
