// Stand-in for ARouter's NavigationCallback (com.alibaba.android:arouter-api).
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {

    /** A destination was found for the path. */
    void onFound(Postcard postcard);

    /** No destination carries the path. */
    void onLost(Postcard postcard);

    /** The destination was started. */
    void onArrival(Postcard postcard);

    /** An interceptor stopped the navigation (the stand-in has no interceptors). */
    void onInterrupt(Postcard postcard);
}
