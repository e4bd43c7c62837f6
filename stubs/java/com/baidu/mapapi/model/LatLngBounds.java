// Stand-in for the Baidu map SDK's LatLngBounds (com.baidu.mapapi.model): the smallest box holding
// the points given to its Builder. The stand-in map does not show areas, so it holds nothing.
package com.baidu.mapapi.model;

public final class LatLngBounds {

    private LatLngBounds() {
    }

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
