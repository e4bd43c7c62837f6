package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zt.base.utils.ImageLoader;

/**
 * ImageView that shows an image given by address (loaded through ImageLoader) or by drawable id.
 */
public class RemoteImageView extends ImageView {

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Object image) {
        if (image instanceof Integer) {
            setImageResource((Integer) image);
        } else if (image != null) {
            ImageLoader.getInstance(getContext()).display(this, image.toString(), 0);
        } else {
            setImageDrawable(null);
        }
    }
}
