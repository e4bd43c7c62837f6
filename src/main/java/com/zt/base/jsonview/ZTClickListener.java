package com.zt.base.jsonview;

/**
 * Marks a page whose views built from JSON descriptions send their clicks to it.
 */
public interface ZTClickListener {
}
