/*
 * Builds one clickable image view per advert model for a view-pager callback, loading the advert's
 * image URL with a default drawable as placeholder. A tap on an image is passed to onAdClicked
 * with that advert and its position, and onAdClicked has no body of its own past its numbered
 * check. When a SizeCallback is set before a view is created, that view's image load also reports
 * the pixel size of the loaded bitmap to it.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.weltarex.bus.R;
import com.zt.base.dialog.ViewPagerCallBackAdapter;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.utils.ImageLoader;

public class UIAdvertAdapterListener extends ViewPagerCallBackAdapter {
    protected Context context;

    public UIAdvertAdapterListener(Context context) {
        this.context = context;
    }

    public void onAdClicked(AdInMobiModel ad, int position) {
        // When the lookup keyed by (439, 1) yields an object, the call goes to that object
        // instead. The click listener and the loading listener carry checks of their own, under
        // first keys 440 and 441.
        if (com.hotfix.patchdispatcher.a.a(439, 1) != null) {
            com.hotfix.patchdispatcher.a.a(439, 1).a(1, new Object[]{ad, position}, this);
            return;
        }
    }

    @Override
    public View getView(Object object, int position) {
        // The pager passes items as Object, so anything other than an AdInMobiModel throws
        // ClassCastException here.
        return createAdView((AdInMobiModel) object, position);
    }

    public View createAdView(final AdInMobiModel ad, final int position) {
        if (com.hotfix.patchdispatcher.a.a(439, 2) != null) {
            return (View) com.hotfix.patchdispatcher.a.a(439, 2).a(2, new Object[]{ad, position}, this);
        }
        String imgUrl = ad.getImgUrl();
        ImageView iv = new ImageView(context);
        // FIT_XY stretches the image to the view's bounds, without keeping its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The callback is checked when the view is built, so a callback set later gets no reports
        // for views that already exist.
        if (sizeCallback == null) {
            ImageLoader.getInstance(context).display(iv, imgUrl, R.drawable.bus_bg_advert_default);
        } else {
            ImageLoader.getInstance(context).display(iv, imgUrl, R.drawable.bus_bg_advert_default, new AdImageLoadingListener());
        }
        // The anonymous listener captures ad and position, so each page reports its own advert
        // when tapped.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(440, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(440, 1).a(1, new Object[]{v}, this);
                    return;
                }
                onAdClicked(ad, position);
            }
        });
        return iv;
    }

    public void setSizeCallback(SizeCallback sizeCallback) {
        if (com.hotfix.patchdispatcher.a.a(439, 3) != null) {
            com.hotfix.patchdispatcher.a.a(439, 3).a(3, new Object[]{sizeCallback}, this);
            return;
        }
        this.sizeCallback = sizeCallback;
    }

    private SizeCallback sizeCallback;

    public interface SizeCallback {
        public void onSizeChanged(int width, int height);
    }

    /**
     * Being an inner class, the listener reads the adapter's sizeCallback field when loading
     * completes, so it sees the value current at that moment.
     */
    private class AdImageLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (com.hotfix.patchdispatcher.a.a(441, 1) != null) {
                com.hotfix.patchdispatcher.a.a(441, 1).a(1, new Object[]{imageUri, view}, this);
                return;
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (com.hotfix.patchdispatcher.a.a(441, 2) != null) {
                com.hotfix.patchdispatcher.a.a(441, 2).a(2, new Object[]{imageUri, view, failReason}, this);
                return;
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (com.hotfix.patchdispatcher.a.a(441, 3) != null) {
                com.hotfix.patchdispatcher.a.a(441, 3).a(3, new Object[]{imageUri, view, loadedImage}, this);
                return;
            }
            // Exceptions thrown by the callback are dropped here and do not propagate back into
            // the image loader.
            try {
                if (sizeCallback != null) {
                    // Width and height stay 0 when the loader reports no bitmap, so the callback
                    // then receives (0, 0).
                    int width = 0;
                    int height = 0;
                    if (loadedImage != null) {
                        width = loadedImage.getWidth();
                        height = loadedImage.getHeight();
                    }
                    sizeCallback.onSizeChanged(width, height);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (com.hotfix.patchdispatcher.a.a(441, 4) != null) {
                com.hotfix.patchdispatcher.a.a(441, 4).a(4, new Object[]{imageUri, view}, this);
                return;
            }
        }

    }

}
