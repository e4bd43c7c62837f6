/*
 * Wraps the app's default SharedPreferences in static getters and setters, looking the preferences
 * up anew on each call. Every write goes through commit(), so it reaches storage synchronously
 * before the method returns. setObject and getObject round-trip a Serializable value through Java
 * serialization stored as Base64 text under one string key. getStringEncode reads a string kept as
 * Base64 of UTF-8 bytes. Read failures print a stack trace and return null instead of throwing.
 */
package com.zt.base.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.zt.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Static access to the app's default SharedPreferences. Objects are kept as Base64 text of their
 * Java serialization; "encoded" strings as Base64 of their UTF-8 bytes.
 */
public class SharedPreferencesHelper {

    /**
     * Fetched on each call rather than cached, so every method depends on
     * BaseApplication.getContext() at the moment it runs.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        // commit() writes synchronously and returns a success flag, which is ignored here.
        prefs().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    /**
     * Reads a string stored as Base64 of its UTF-8 bytes. Null when there is none.
     */
    public static String getStringEncode(String key) {
        // A missing key returns null before any decoding; text that is not valid Base64 makes
        // decode throw, which the catch below turns into null.
        String value = prefs().getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Example: a stored "YWJj" decodes to the bytes 0x61 0x62 0x63 and reads back as
            // "abc".
            return new String(Base64.decode(value, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the text as given, exactly like setString, with no Base64 step.
     */
    public static void commitData(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void setObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // close() must come before toByteArray(), because it flushes the object data the
            // stream still buffers into the byte array.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            setString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // If any object reachable from the value is not Serializable, writeObject throws and
            // nothing is stored under the key.
            e.printStackTrace();
        }
    }

    /**
     * The object stored by setObject, or null when there is none or it can't be read back.
     */
    public static Object getObject(String key) {
        String value = prefs().getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Decoding happens inside the try, so malformed Base64, a corrupt stream or an unknown
            // class all end in null.
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                // Closing in finally releases the stream whether readObject returns or throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
