/*
 * Holds one recommended app as four strings. Each field maps to the JSON key of the same name
 * through its getter and setter pair and stays null when that key is absent.
 */
package com.zt.base.model;

/**
 * A recommended app, from the config key "app_recommendation". JSON: title, desc, url, icon.
 */
public class AppRecommendModel {
    private String title;
    private String desc;
    /**
     * url and icon are kept exactly as given; nothing here checks their form.
     */
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
