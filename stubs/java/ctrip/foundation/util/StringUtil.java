// Stand-in for the foundation module's StringUtil.
package ctrip.foundation.util;

public class StringUtil {

    /** true for null or "". */
    public static boolean emptyOrNull(String text) {
        return text == null || text.length() == 0;
    }
}
