// Stand-in for the Baidu map SDK's CoordinateConverter (com.baidu.mapapi.utils). The real one
// shifts COMMON (GCJ-02) points into Baidu's BD-09 system; the stand-in map draws nothing, so the
// conversion here is the identity.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.source = point;
        return this;
    }

    /** The given point unchanged (identity conversion, see above). */
    public LatLng convert() {
        return source;
    }

    public enum CoordType {
        COMMON
    }
}
