// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
