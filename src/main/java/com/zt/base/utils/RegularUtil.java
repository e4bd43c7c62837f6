package com.zt.base.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pattern checks on text.
 */
public class RegularUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNo(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /**
     * The first number in the text; 0 when there is none.
     */
    public static double matchFirstDouble(String text) {
        if (text == null) {
            return 0;
        }
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? Double.parseDouble(matcher.group()) : 0;
    }
}
