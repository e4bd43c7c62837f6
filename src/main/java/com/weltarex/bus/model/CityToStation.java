package com.weltarex.bus.model;

import java.util.ArrayList;

/**
 * A city with its station names.
 */
public class CityToStation {
    public String city;
    public ArrayList<String> stations;

    /**
     * A station row of a station list; isFirst marks the first station of its city.
     */
    public static class Station {
        public String stationName;
        public boolean isFirst;
        public String cityName;
    }
}
