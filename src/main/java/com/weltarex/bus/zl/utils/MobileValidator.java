/*
 * Returns true only for a non-null string of exactly eleven digits that begins with 1.
 */
package com.weltarex.bus.zl.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 移动电话号码验证
 *
 */
public class MobileValidator {
    public static boolean isMobileNumber(String phonenum) {

        if (com.hotfix.patchdispatcher.a.a(1110, 1) != null) {
            return (Boolean) com.hotfix.patchdispatcher.a.a(1110, 1).a(1, new Object[]{phonenum}, null);
        }

        if (null == phonenum) {
            return false;
        }
        // Anchored at both ends, so 12345678901 matches, while ten digits or a leading space fail.
        Pattern p = Pattern
                .compile("^(1)\\d{10}$");


        Matcher m = p.matcher(phonenum);

        return m.matches();
    }

}
