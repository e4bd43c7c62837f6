package com.zt.base.model;

import java.util.List;

/**
 * A row of the bus city list: a city (nm, city, py = pinyin, sp = short pinyin, pv = province, sl
 * = stations), a letter header ("-B"), or a marked group row. indexKey is the group: a letter,
 * "热门" for hot cities, or the chooser's own "_常用"/"_热门"/"_定位" keys.
 */
public class CityModel {
    private String nm;
    private String city;
    private String py;
    private String sp;
    private String pv;
    private List<CityStationModel> sl;
    private String indexKey;
    private boolean selected;
    private boolean locationHasMoreStation;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public List<CityStationModel> getSl() {
        return sl;
    }

    public void setSl(List<CityStationModel> sl) {
        this.sl = sl;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLocationHasMoreStation() {
        return locationHasMoreStation;
    }

    public void setLocationHasMoreStation(boolean locationHasMoreStation) {
        this.locationHasMoreStation = locationHasMoreStation;
    }
}
