package com.zt.base.utils;

import java.security.MessageDigest;

/**
 * MD5 (and other) digests as lower-case hex text.
 */
public class Md5Util {

    public static String md5(String text) {
        return digest("MD5", text);
    }

    /** The digest of the text by the given algorithm (e.g. "SHA-1"), as lower-case hex text. */
    static String digest(String algorithm, String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
