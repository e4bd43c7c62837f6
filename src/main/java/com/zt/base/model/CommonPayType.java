package com.zt.base.model;

/**
 * A pay channel shown in a pay list. JSON: name, icon.
 */
public class CommonPayType {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
