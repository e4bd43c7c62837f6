// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map): a marker image, kept
// as the view or drawable resource it was made from.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    private final View view;
    private final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    /** The view this image was made from, or null. */
    public View getView() {
        return view;
    }

    /** The drawable resource this image was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }
}
