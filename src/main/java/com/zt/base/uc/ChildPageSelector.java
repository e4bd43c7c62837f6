package com.zt.base.uc;

/**
 * A page (usually a Fragment on a main tab) that holds child pages of its own and can be told
 * which one to show, by tag or by position.
 */
public interface ChildPageSelector {

    void onPageSelected(String tag, String params, boolean smoothScroll);

    void onPageSelected(int position, boolean smoothScroll);
}
