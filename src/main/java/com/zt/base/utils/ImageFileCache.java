package com.zt.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves pictures to the device's photo album.
 */
public class ImageFileCache {

    /**
     * Adds the bitmap to the album under the given title; returns without error when the album
     * does not accept it.
     */
    public void addBitmapToAlbumNew(Activity activity, Bitmap bitmap, String title) {
        if (bitmap == null) {
            return;
        }
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title);
    }
}
