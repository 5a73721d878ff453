/*
 * Parses and formats dates with fixed patterns and Locale.CHINA. A new SimpleDateFormat is built
 * on each call, so no formatter instance is shared between threads.
 */
package com.cyvefen.streetscape.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * 读 yyyy-MM-dd，读不出时为 null
     */
    public static Date strToDate(String strDate) {
        return parse("yyyy-MM-dd", strDate);
    }

    /**
     * 读 yyyy-MM-dd HH:mm:ss，读不出时为 null
     */
    public static Date strToDateLong(String strDate) {
        return parse("yyyy-MM-dd HH:mm:ss", strDate);
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 两个时间相差的秒数（前者减后者），有一个为 null 时为 0
     */
    public static long getTwoSec(Date first, Date second) {
        if (first == null || second == null) {
            return 0;
        }
        // Integer division truncates toward zero: 1500 ms gives 1, and -1500 ms gives -1.
        return (first.getTime() - second.getTime()) / 1000;
    }

    /**
     * 今天的日期，yyyyMMdd
     */
    public static String getStreetDay() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    private static Date parse(String pattern, String strDate) {
        if (strDate == null) {
            return null;
        }
        // Parsing with a ParsePosition returns null on failure instead of throwing ParseException,
        // and any text after a matched prefix is ignored.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(strDate, new ParsePosition(0));
    }
}
