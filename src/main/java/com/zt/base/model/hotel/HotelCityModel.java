package com.zt.base.model.hotel;

/**
 * A hotel city, as stored in the config database.
 */
public class HotelCityModel {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
