package com.zt.base.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * The framework's WebView. Pages sign the user in through cookies; {@link #logOut()} drops them.
 */
public class ZTWebView extends WebView {

    public ZTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Signs the pages out: removes every cookie they set.
     */
    public void logOut() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
