/*
 * Declares string-keyed image loading, either shown in an ImageView or fetched as a bitmap,
 * reporting to listeners.
 */
package ctrip.android.basebusiness;

import android.widget.ImageView;

public interface BaseImageLoader {
    void displayImage(String str, ImageView imageView, BaseImageLoaderProxy.DrawableLoadListener drawableLoadListener);

    void loadBitmap(String str, BaseImageLoaderProxy.ImageLoadListener imageLoadListener);
}
