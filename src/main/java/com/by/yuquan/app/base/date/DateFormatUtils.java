/*
 * Formats timestamps with a SimpleDateFormat in the device's default time zone and parses text
 * back the same way, building a new formatter on every call, so threads never share one. str2Long
 * picks its pattern from the text's length.
 */
package com.by.yuquan.app.base.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text and back: "yyyy-MM-dd", with the time "yyyy-MM-dd HH:mm". */
public class DateFormatUtils {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean withTime) {
        return long2Str(timestamp, withTime ? DATE_TIME : DATE);
    }

    public static String long2Str(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    /** The time of the text, 0 when it is no date; a date without its time counts from midnight. */
    public static long str2Long(String text, boolean withTime) {
        try {
            // The time pattern is used only when withTime is set and the text is longer than the
            // 10 characters of "yyyy-MM-dd". Because parse reads a prefix, "2021-05-20 14:30" with
            // withTime false yields midnight of that date.
            return new SimpleDateFormat(withTime && text.length() > DATE.length() ? DATE_TIME : DATE, Locale.CHINA).parse(text).getTime();
        } catch (Exception e) {
            // A null text also ends here; 0 is the epoch itself, so a caller can't tell a failed
            // parse from that instant.
            return 0;
        }
    }
}
