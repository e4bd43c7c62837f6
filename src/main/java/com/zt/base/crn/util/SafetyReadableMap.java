package com.zt.base.crn.util;

import com.facebook.react.bridge.ReadableMap;

/**
 * Reads a ReadableMap without throwing: a missing key, a null value or a value of another type
 * reads as null.
 */
public class SafetyReadableMap {

    private final ReadableMap map;

    public SafetyReadableMap(ReadableMap map) {
        this.map = map;
    }

    public boolean hasKey(String key) {
        return map != null && map.hasKey(key);
    }

    public String getString(String key) {
        if (!hasKey(key) || map.isNull(key)) {
            return null;
        }
        try {
            return map.getString(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public ReadableMap getMap(String key) {
        if (!hasKey(key) || map.isNull(key)) {
            return null;
        }
        try {
            return map.getMap(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
