/*
 * A pair of private strings filled through setKey and setValue.
 */
package com.zt.base.model;

/**
 * A key and a value.
 */
public class KeyValueModel {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
