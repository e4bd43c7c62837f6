package com.zt.base.widget.tab;

import org.json.JSONObject;

/**
 * One main tab as configured: the Fragment class it shows, its default and selected images
 * ("local://drawable/<name>" or an address), its label and an optional text tag shown as a
 * badge.
 */
public class ZTTabEntity {

    private String classPath;
    private String imgDefault;
    private String imgSelected;
    private String txtStr;
    private String txtTag;

    public ZTTabEntity() {
    }

    /**
     * From a config entry with the members classPath, imgDefault, imgSelected, txtStr, txtTag.
     */
    public ZTTabEntity(JSONObject json) {
        classPath = json.optString("classPath");
        imgDefault = json.optString("imgDefault");
        imgSelected = json.optString("imgSelected");
        txtStr = json.optString("txtStr");
        txtTag = json.optString("txtTag");
    }

    public String getClassPath() {
        return classPath;
    }

    public String getImgDefault() {
        return imgDefault;
    }

    public void setImgDefault(String imgDefault) {
        this.imgDefault = imgDefault;
    }

    public String getImgSelected() {
        return imgSelected;
    }

    public void setImgSelected(String imgSelected) {
        this.imgSelected = imgSelected;
    }

    public String getTxtStr() {
        return txtStr;
    }

    public void setTxtStr(String txtStr) {
        this.txtStr = txtStr;
    }

    public String getTxtTag() {
        return txtTag;
    }
}
