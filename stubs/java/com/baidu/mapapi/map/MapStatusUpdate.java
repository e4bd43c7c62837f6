// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a change of zoom or of
// the shown area.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    /** New zoom level, or NaN to keep it. */
    final float zoom;
    /** Area to show, or null to keep it. */
    final LatLngBounds bounds;

    MapStatusUpdate(float zoom, LatLngBounds bounds) {
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
