/*
 * Wraps an org.json JSONObject behind the ReadableMap interface, so bridge methods can be called
 * in tests with parameters written as JSON text. Typed getters cast the stored value. getMap wraps
 * a nested object in a new JsMap, so nested parameters such as pageParams.data are read one level
 * at a time. Arrays, type queries and key iteration all throw UnsupportedOperationException.
 */
package com.weltarex.bus.crn;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test-only ReadableMap (react-native 0.20.1 has no JavaOnlyMap): the parameters a JS page passes
 * to a bridge method, written as JSON. Like the native map, reading a missing key throws, and its
 * text form is "{ NativeMap: <json> }".
 */
final class JsMap implements ReadableMap {

    private final JSONObject json;

    private JsMap(JSONObject json) {
        this.json = json;
    }

    /**
     * Malformed JSON surfaces as an IllegalArgumentException that carries the text. The lenient
     * org.json parser also accepts unquoted keys and single-quoted strings, and the tests write
     * their parameters that way.
     */
    static JsMap of(String json) {
        try {
            return new JsMap(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(json, e);
        }
    }

    /**
     * Checks has first so that a missing key throws instead of returning null. A key present with
     * a JSON null value returns JSONObject.NULL.
     */
    private Object value(String name) {
        if (!json.has(name)) {
            throw new IllegalArgumentException("no key " + name);
        }
        return json.opt(name);
    }

    @Override public boolean hasKey(String name) { return json.has(name); }
    @Override public boolean isNull(String name) { return json.isNull(name); }
    /**
     * A value of another JSON type fails with ClassCastException. getInt truncates a fractional
     * number, so 2.7 reads as 2.
     */
    @Override public boolean getBoolean(String name) { return (Boolean) value(name); }
    @Override public double getDouble(String name) { return ((Number) value(name)).doubleValue(); }
    @Override public int getInt(String name) { return ((Number) value(name)).intValue(); }
    @Override public String getString(String name) { return (String) value(name); }
    @Override public ReadableArray getArray(String name) { throw new UnsupportedOperationException(); }
    @Override public ReadableMap getMap(String name) { return new JsMap((JSONObject) value(name)); }

    @Override public ReadableType getType(String name) { throw new UnsupportedOperationException(); }
    @Override public ReadableMapKeySetIterator keySetIterator() { throw new UnsupportedOperationException(); }

    @Override
    public String toString() {
        return "{ NativeMap: " + json + " }";
    }
}
