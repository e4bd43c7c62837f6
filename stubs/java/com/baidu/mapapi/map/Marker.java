// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): a marker on the stand-in map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public final class Marker {

    private final Bundle extraInfo;

    Marker(MarkerOptions options) {
        this.extraInfo = options.extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
