/*
 * Serializable pair of train station name and telecode. TrainQuery holds two of them, and
 * TrainStationModel extends it with pinyin.
 */
package com.zt.base.model;

import java.io.Serializable;

/**
 * A train station: name and telecode.
 */
public class Station implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String code;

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
}
