package com.zt.base.widget.slidingtab;

/**
 * One tab of a sliding tab bar: its title, a second line under it and a tag (badge) text; the
 * last two may be empty.
 */
public class SlidingItem {

    private final String title;
    private final String subTitle;
    private final String tag;

    public SlidingItem(String title, String subTitle, String tag) {
        this.title = title;
        this.subTitle = subTitle;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTag() {
        return tag;
    }
}
