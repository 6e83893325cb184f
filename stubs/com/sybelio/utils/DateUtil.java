package com.sybelio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's date helper: a time in milliseconds formatted with a pattern.
 */
public class DateUtil {
    public static String longTimetoString(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }
}
