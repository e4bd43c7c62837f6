// Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi.map): what a marker added with
// BaiduMap.addOverlay carries. The stand-in map draws nothing, so only the extra info is kept.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions {

    Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** The bundle is kept, not copied, so later changes to it show on the marker. */
    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }
}
