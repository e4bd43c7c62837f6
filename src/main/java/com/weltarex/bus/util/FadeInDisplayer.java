/*
 * Sets a loaded bitmap on its ImageView, then plays an opacity animation from fully transparent to
 * fully opaque over a fixed duration. The bitmap is returned unchanged, so it can pass through as
 * a BitmapProcessor result.
 */
package com.weltarex.bus.util;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 
 * 实现淡入显示
 */
public class FadeInDisplayer implements BitmapProcessor {

    /**
     * Duration in milliseconds, passed straight to AlphaAnimation.setDuration.
     */
    private final int fadeDuration;

    public FadeInDisplayer(int fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    @Override
    public Bitmap process(Bitmap bitmap, ImageView imageView, String url) {
        if (com.hotfix.patchdispatcher.a.a(875, 1) != null) {
            return (Bitmap) com.hotfix.patchdispatcher.a.a(875, 1).a(1, new Object[]{bitmap, imageView, url}, this);
        }
        imageView.setImageBitmap(bitmap);
        fadeIn(imageView, fadeDuration);
        return bitmap;
    }

    public static void fadeIn(ImageView imageView, int fadeDuration) {
        if (com.hotfix.patchdispatcher.a.a(875, 2) != null) {
            com.hotfix.patchdispatcher.a.a(875, 2).a(2, new Object[]{imageView, new Integer(fadeDuration)}, null);
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(fadeDuration);
        // The decelerate curve makes most of the fade happen early, slowing as it nears full
        // opacity.
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        imageView.startAnimation(alphaAnimation);
    }
}
