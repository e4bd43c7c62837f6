package com.zt.base.widget.slidingtab;

/**
 * One tab of a sliding tab bar: its title. The second line and tag (badge) texts the callers give
 * are not shown.
 */
public class SlidingItem {

    private final String title;

    public SlidingItem(String title, String subTitle, String tag) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
