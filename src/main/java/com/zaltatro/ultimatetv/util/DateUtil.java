/*
 * Converts between epoch milliseconds and "yyyy-MM-dd HH:mm:ss" text, both in the device's default
 * time zone. A new SimpleDateFormat is built on each call because instances of that class keep
 * mutable state.
 */
package com.zaltatro.ultimatetv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static final String TAG = "DateUtil";
    /**
     * 由yyyy-MM-dd HH:mm:ss转化成毫秒
     */
    public static long getDateMs(String date) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Text that does not match the pattern throws ParseException, and any text after a
        // successful match is ignored.
        Date dates = simpleDateFormat.parse(date);
        return dates.getTime();
    }

    public static String getDateString(long milseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milseconds);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());
    }
}
