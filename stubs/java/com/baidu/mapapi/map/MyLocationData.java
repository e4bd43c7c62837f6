// Stand-in for the Baidu map SDK's MyLocationData (com.baidu.mapapi.map): the user's position as
// the map's location layer shows it. Only the latitude is kept; nothing reads the rest.
package com.baidu.mapapi.map;

public final class MyLocationData {

    public final double latitude;

    private MyLocationData(double latitude) {
        this.latitude = latitude;
    }

    public static final class Builder {

        private double latitude;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude);
        }
    }
}
