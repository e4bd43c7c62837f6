package com.zt.base.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and calendar helpers. Dates without a given pattern are read in any of the shapes the
 * backend and the pages use (e.g. "2024-05-01", "2024-05-01 08:30:00", "2024-05-01T00:00:00",
 * "20240501") and written as "yyyy-MM-dd".
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    private static final String[] KNOWN_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyyMMddHHmmss", "yyyyMMdd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "HH:mm:ss", "HH:mm"
    };

    private static final String[] WEEK_SHORT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final String[] WEEK_LONG = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Reads text in exactly the given pattern; null when it does not fit.
     */
    private static Date parse(String text, String pattern) {
        if (text == null || pattern == null || pattern.length() == 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text.trim(), position);
        if (date == null || position.getIndex() != text.trim().length()) {
            return null;
        }
        return date;
    }

    /**
     * Reads text in any of the known shapes; null when none fits.
     */
    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : KNOWN_PATTERNS) {
            Date date = parse(text, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static Calendar toCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static String DateToStr(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date StrToDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /**
     * The calendar as "yyyy-MM-dd".
     */
    public static String formatDate(Calendar calendar) {
        return formatDate(calendar, DEFAULT_PATTERN);
    }

    public static String formatDate(Calendar calendar, String pattern) {
        if (calendar == null) {
            return "";
        }
        return DateToStr(calendar.getTime(), pattern);
    }

    /**
     * Rewrites date text of any known shape in the given pattern; "" when it is not a date.
     */
    public static String formatDate(String text, String pattern) {
        Date date = parse(text);
        return date == null ? "" : DateToStr(date, pattern);
    }

    /**
     * Rewrites date text from one pattern to another; "" when it does not fit the first.
     */
    public static String formatDate(String text, String fromPattern, String toPattern) {
        Date date = parse(text, fromPattern);
        return date == null ? "" : DateToStr(date, toPattern);
    }

    public static String formatDate2(String text, String pattern) {
        return formatDate(text, pattern);
    }

    public static Calendar strToCalendar(String text) {
        return toCalendar(parse(text));
    }

    public static Calendar strToCalendar(String text, String pattern) {
        return toCalendar(parse(text, pattern));
    }

    public static Calendar getCalendarByDateStrEx(String text) {
        return strToCalendar(text);
    }

    /**
     * The date cut down to what the pattern keeps (e.g. "yyyy-MM-dd" drops the time of day).
     */
    public static Calendar DateToCal(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        Date cut = parse(DateToStr(date, pattern), pattern);
        return toCalendar(cut == null ? date : cut);
    }

    public static Calendar DateToCal(Date date) {
        return toCalendar(date);
    }

    public static Calendar getCurrentCalendar() {
        return toCalendar(PubFun.getServerTime());
    }

    /**
     * "HH:mm" as minutes after midnight; 0 when it is not a time.
     */
    public static int getMinsByStr(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        try {
            int mins = Integer.parseInt(parts[0].trim()) * 60;
            if (parts.length > 1) {
                mins += Integer.parseInt(parts[1].trim());
            }
            return mins;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whole days between the two calendars' dates, whichever comes first.
     */
    public static int getDates(Calendar first, Calendar second) {
        long day1 = dayNumber(first);
        long day2 = dayNumber(second);
        return (int) Math.abs(day2 - day1);
    }

    private static long dayNumber(Calendar calendar) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long offset = day.getTimeZone().getOffset(day.getTimeInMillis());
        return (day.getTimeInMillis() + offset) / (24L * 60 * 60 * 1000);
    }

    private static int daysFromToday(Calendar calendar) {
        return (int) (dayNumber(calendar) - dayNumber(getCurrentCalendar()));
    }

    /**
     * "今天", "明天" or "后天" for the next days, else the weekday ("周一").
     */
    public static String getDayDes(Calendar calendar) {
        int days = daysFromToday(calendar);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == 2) {
            return "后天";
        }
        return getShowWeekByCalendar(calendar);
    }

    /**
     * The weekday ("周一") of date text in the given pattern; "" when it does not fit.
     */
    public static String getShowWeek(String text, String pattern) {
        Calendar calendar = toCalendar(parse(text, pattern));
        return calendar == null ? "" : getShowWeekByCalendar(calendar);
    }

    public static String getShowWeek(String text) {
        return getShowWeek(text, DEFAULT_PATTERN);
    }

    public static String getShowWeekByCalendar(Calendar calendar) {
        return WEEK_SHORT[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The weekday written out ("星期一").
     */
    public static String getShowWeekByCalendar2(Calendar calendar) {
        return WEEK_LONG[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The "yyyy-MM-dd" date the given number of days after the given one.
     */
    public static String addDay(int days, String date) {
        Calendar calendar = strToCalendar(date);
        if (calendar == null) {
            return "";
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar);
    }

    /**
     * Whether "yyyy-MM-dd" text is today's date.
     */
    public static boolean isToday(String date) {
        return formatDate(getCurrentCalendar()).equals(date);
    }
}
