/*
 * Loads a bitmap from a URL into an ImageView, with optional hooks before and after. load sets the
 * view's tag to the URL and shows the placeholder on the caller's thread. It answers from an
 * in-memory cache when it can; otherwise it has fetch download and decode the bitmap in a task
 * given to ExecutorTool. The result is posted back to the main looper, cached, and passed to show.
 * show draws only if the view's tag still equals the URL, so a view that has since asked for
 * another URL is not overwritten by a late result.
 */
package com.zt.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows images from URLs in ImageViews. The placeholder is shown at once; the image is fetched
 * from the URL on a background thread (nothing else is contacted), kept in a memory cache and
 * shown if the view still wants that URL. A failed load leaves the placeholder.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds at most 32 bitmaps, because LruCache counts each entry as size 1 by default; the 33rd
     * put evicts the least recently used URL.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

    private ImageLoader() {
    }

    /**
     * The single shared loader is created on the first call; the context is not used.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void display(ImageView imageView, String url) {
        display(imageView, url, 0);
    }

    /**
     * A placeholder of 0 leaves whatever image the view already shows.
     */
    public void display(ImageView imageView, String url, int placeholder) {
        load(imageView, url, placeholder, null, null);
    }

    public void display(ImageView imageView, String url, int placeholder, ImageLoadingListener listener) {
        load(imageView, url, placeholder, listener, null);
    }

    public void display(ImageView imageView, String url, int placeholder, CustomBitmapLoadCallBack callBack) {
        load(imageView, url, placeholder, null, callBack);
    }

    private void load(final ImageView imageView, final String url, final int placeholder,
                      final ImageLoadingListener listener, final CustomBitmapLoadCallBack callBack) {
        if (imageView == null) {
            return;
        }
        // The tag is set before any early return, so even a null or empty URL replaces an older
        // request's tag and keeps that request's result from being drawn.
        imageView.setTag(url);
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        if (listener != null) {
            listener.onLoadingStarted(url, imageView);
        }
        // A null or empty URL fails at once without a fetch, after onLoadingStarted has already
        // been called.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onLoadingFailed(url, imageView, new FailReason());
            }
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            // A cache hit is shown synchronously on the calling thread, before load returns.
            show(imageView, url, cached, BitmapLoadFrom.MEMORY_CACHE, listener, callBack);
            return;
        }
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = fetch(url);
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            // The bitmap is cached even when the view has moved on to another URL,
                            // so a later request for it is served from memory.
                            cache.put(url, loaded);
                            show(imageView, url, loaded, BitmapLoadFrom.URI, listener, callBack);
                        } else if (listener != null) {
                            listener.onLoadingFailed(url, imageView, new FailReason());
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            // The stream is closed in finally whether decoding succeeds or throws.
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    private void show(ImageView imageView, String url, Bitmap bitmap, BitmapLoadFrom from,
                      ImageLoadingListener listener, CustomBitmapLoadCallBack callBack) {
        // When the tag no longer matches, neither the callback nor onLoadingComplete runs.
        if (!url.equals(imageView.getTag())) {
            return;
        }
        // A callback replaces the default setImageBitmap. It gets a fresh BitmapDisplayConfig and
        // the source: MEMORY_CACHE or URI.
        if (callBack != null) {
            callBack.onLoadCompleted(imageView, url, bitmap, new BitmapDisplayConfig(), from);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onLoadingComplete(url, imageView, bitmap);
        }
    }

    /**
     * Told when an image has loaded; by default it shows the image in the view.
     */
    public class CustomBitmapLoadCallBack {

        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                    BitmapDisplayConfig config, BitmapLoadFrom from) {
            container.setImageBitmap(bitmap);
        }
    }
}
