package com.zt.base.interfaces;

/**
 * A page that refreshes itself when it comes back into view.
 */
public interface OnResume {

    void setResume();
}
