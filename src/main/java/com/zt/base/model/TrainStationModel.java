package com.zt.base.model;

/**
 * A train station as the station update sends it. JSON: name, code, pinyin.
 */
public class TrainStationModel extends Station {
    private String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
