package com.zt.base.refresh;

/**
 * Direction of a list scroll: up (content moves back towards the top) or down.
 */
public interface OnMyScrollListener {

    void onScrollUp();

    void onScrollDown();
}
