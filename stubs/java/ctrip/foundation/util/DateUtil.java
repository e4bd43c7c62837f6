// Stand-in for the foundation module's DateUtil: the current time and its text in a numbered format.
package ctrip.foundation.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    /** Format numbers as callers pass them: 1 = yyyyMMddHHmmss, 2 = yyyy-MM-dd HH:mm:ss. */
    private static final String[] FORMATS = {"", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"};

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, int format) {
        return new SimpleDateFormat(FORMATS[format], Locale.CHINA).format(calendar.getTime());
    }
}
