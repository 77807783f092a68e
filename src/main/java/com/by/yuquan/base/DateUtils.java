/*
 * Formats a date with the given pattern in the China locale. Each call builds its own
 * SimpleDateFormat, so calls from different threads share no formatter.
 */
package com.by.yuquan.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String DATE_TO_STRING_SHORT_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TO_STRING_SHORT_PATTERN_3 = "yyyy-MM";
    public static final String DATE_TO_STRING_HM_PATTERN = "HH:mm";

    public static String DateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
