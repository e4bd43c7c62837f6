package com.weltarex.bus.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A step run on a loaded image before or while it is shown in its view. Returns the bitmap to
 * use from then on.
 */
public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap, ImageView imageView, String url);
}
