package com.zt.base.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * View helpers shared by the screens.
 */
public class AppViewUtil {

    /**
     * Loads the image at the URL into the view.
     */
    public static void displayImage(ImageView imageView, String url) {
        ImageLoader.getInstance(imageView.getContext()).display(imageView, url);
    }

    /**
     * The colour of a colour resource. Any other resource id (callers pass drawables too) is
     * handed back unchanged.
     */
    public static int getColorById(Context context, int id) {
        if ("color".equals(context.getResources().getResourceTypeName(id))) {
            return ContextCompat.getColor(context, id);
        }
        return id;
    }

    /**
     * Sets the listener on the child view with the given id, if there is one.
     */
    public static void setClickListener(View parent, int id, View.OnClickListener listener) {
        View view = parent.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * A TextWatcher that ignores every change; callers override what they need.
     */
    public static class BaseTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
