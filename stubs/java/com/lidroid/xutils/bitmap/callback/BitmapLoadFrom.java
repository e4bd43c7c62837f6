// Stand-in for xUtils' BitmapLoadFrom (com.lidroid.xutils): where a loaded bitmap came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, URI
}
