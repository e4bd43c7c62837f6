package com.zt.base.model;

/**
 * A train station as the station update sends it. JSON: name, code, pinyin.
 */
public class TrainStationModel {
    private String name;
    private String code;
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
