/*
 * Converts between epoch milliseconds and date strings with SimpleDateFormat, using a few pattern
 * constants and "yyyy-MM-dd HH:mm:ss" as the default. Parsing goes through toMillis(String,
 * String). Every formatting overload, currentTime included, ends in toDate(Long, String). Each
 * call builds its own formatter in the device's default locale and time zone, so no formatter is
 * shared between threads. Two private helpers read single Calendar fields of the current moment
 * and map month numbers to Chinese names.
 */
package com.core.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */

public class TimeUtils {
    private static final String TAG = TimeUtils.class.getSimpleName();
    /**
     * Milliseconds in one day: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    public final static Long MILLIS_OF_DAY = 1000L * 60 * 60 * 24;
    public static final String PATTERN_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YYMMDD_01 = "yyyy-MM-dd";
    /**
     * SimpleDateFormat treats only ASCII letters as pattern letters, so the Chinese characters are
     * copied into the output as they stand.
     */
    public static final String PATTERN_YYMMDD_02 = "yyyy年MM月dd日";
    public static final String PATTERN_YYMMDD_03 = "yyyyMMdd";
    public static final String PATTERN_YYMMDD_HHMMSS = "yyyy/MM/dd HH:mm:ss";
  
    /**
     * 返回当前时间，例如：yyyy-MM-dd HH:mm:ss
     */
    public static String currentTime() {
        return currentTime(PATTERN_DEFAULT);
    }

    /**
     * 返回当前时间
     *
     * @param pattern 需要返回的格式
     */
    public static String currentTime(String pattern) {
        return toDate(System.currentTimeMillis(), pattern);
    }

    /**
     * 将时间字符串解析为时间戳，解析失败返回0
     *
     * @param date    需要解析的时间字符串
     * @param pattern 时间字符串的格式
     */
    public static Long toMillis(String date, String pattern) {
        // Stays 0 when the input is null or empty or parsing fails, so a caller cannot tell a
        // failed parse from the epoch itself.
        Long millis = 0L;
        if (!TextUtils.isEmpty(date)) {
            // parse reads from the start of the string and ignores trailing text, so "yyyy-MM-dd"
            // also accepts a string that goes on with a time.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            try {
                millis = sdf.parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return millis;
    }

    /**
     * 将时间字符串解析为时间戳
     *
     * @param str 需要解析的时间字符串
     */
    public static Long toMillis(String str) {
        return toMillis(str, PATTERN_DEFAULT);
    }

    /**
     * 格式化时间
     *
     * @param millis 需要格式的时间戳
     * @param pattern        返回格式
     */
    public static String toDate(Long millis, String pattern) {
        // A null millis throws NullPointerException when it is unboxed here.
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 格式化时间
     *
     * @param millis 需要格式的时间戳
     * @param pattern        返回格式
     */
    public static String toDate(String millis, String pattern) {
        // Long.valueOf throws NumberFormatException for null or non-numeric text such as "12a",
        // with no fallback like the one in toMillis.
        return toDate(Long.valueOf(millis), pattern);
    }

    /**
     * 格式化时间
     *
     * @param millis 需要格式的时间戳
     */
    public static String toDate(Long millis) {
        return toDate(millis, PATTERN_DEFAULT);
    }

    /**
     * 格式化时间
     *
     * @param millis 需要格式的时间戳
     */
    public static String toDate(String millis) {
        return toDate(millis, PATTERN_DEFAULT);
    }

    /**
     * 返回特定日历字段的值(都转成字符串返回)
     *
     * @param field 日历字段
     */
    private String getDate(int field) {
        // Any field not listed in the switch returns an empty string.
        String s = "";
        Calendar calendar = Calendar.getInstance();
        switch (field) {
            case Calendar.YEAR:
                s = calendar.get(Calendar.YEAR) + "";
                break;
            case Calendar.MONTH:
                // Calendar.MONTH is zero-based, so January yields "0" and December "11".
                s = calendar.get(Calendar.MONTH) + "";
                break;
            case Calendar.DATE:
                s = calendar.get(Calendar.DATE) + "";
                break;
            case Calendar.HOUR_OF_DAY:
                s = calendar.get(Calendar.HOUR_OF_DAY) + "";
                break;
            case Calendar.MINUTE:
                s = calendar.get(Calendar.MINUTE) + "";
                break;
            case Calendar.SECOND:
                s = calendar.get(Calendar.SECOND) + "";
                break;
            case Calendar.MILLISECOND:
                s = calendar.get(Calendar.MILLISECOND) + "";
                break;
            case Calendar.AM_PM:
                s = calendar.get(Calendar.AM_PM) + "";
                break;
            case Calendar.DAY_OF_YEAR:
                s = calendar.get(Calendar.DAY_OF_YEAR) + "";
                break;
            case Calendar.WEEK_OF_MONTH:
                s = calendar.get(Calendar.WEEK_OF_MONTH) + "";
                break;
            case Calendar.WEEK_OF_YEAR:
                s = calendar.get(Calendar.WEEK_OF_YEAR) + "";
                break;
        }
        return s;
    }

    private String getChineseMonth(int month) {
        // Only 1 through 12 map to a name; any other number returns an empty string.
        String s = "";
        switch (month) {
            case 1:
                s = "一月";
                break;
            case 2:
                s = "二月";
                break;
            case 3:
                s = "三月";
                break;
            case 4:
                s = "四月";
                break;
            case 5:
                s = "五月";
                break;
            case 6:
                s = "六月";
                break;
            case 7:
                s = "七月";
                break;
            case 8:
                s = "八月";
                break;
            case 9:
                s = "九月";
                break;
            case 10:
                s = "十月";
                break;
            case 11:
                s = "十一月";
                break;
            case 12:
                s = "十二月";
                break;
        }
        return s;
    }
}
