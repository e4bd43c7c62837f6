// Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi.map): how the
// location layer draws the user's position. The stand-in map draws nothing, so it holds nothing.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
                                   BitmapDescriptor customMarker, int accuracyCircleFillColor,
                                   int accuracyCircleStrokeColor) {
    }

    public enum LocationMode {
        NORMAL
    }
}
