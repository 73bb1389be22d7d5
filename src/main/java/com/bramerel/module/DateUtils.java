/*
 * Builds date texts from millisecond times: formatDate gives a full local date and time, and
 * getLessTime counts down to a moment in days, hours and minutes.
 */
package com.bramerel.module;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts.
 */
public final class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    /**
     * e.g. 2018-05-01 09:30:00
     */
    public static String formatDate(long millis) {
        // A new SimpleDateFormat is made on each call, so no formatter, which is not thread-safe,
        // is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Time left until the given moment (ms), e.g. "剩余2天3小时15分"; a past moment gives 0.
     */
    public static String getLessTime(long millis) {
        long less = Math.max(0, millis - System.currentTimeMillis());
        // 90 minutes left gives "剩余0天1小时30分"; leftover seconds are dropped and days are not
        // capped.
        return "剩余" + less / DAY + "天" + less % DAY / HOUR + "小时" + less % HOUR / MINUTE + "分";
    }
}
