/*
 * Static helpers that convert between Date values, epoch milliseconds and strings in fixed or
 * caller-given patterns, plus a few helpers based on the current time such as today's string, one
 * year ago, ten minutes ago and day or month bounds. Every method builds a new SimpleDateFormat,
 * Calendar or Joda DateTime on each call, so no formatter or calendar is shared between calls or
 * threads. Parse failures in the throwing parsers are printed and rethrown as ElephantException
 * with the input in the message, while strToDateLong returns null instead. Parsing and formatting
 * use the JVM default time zone unless the pattern carries an offset.
 */
package com.calnelor.bigproject.in.core.util;

import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 时间转换工具类
 */
public class DateTimeUtil {

    /**
     * 格式化时间
     */
    public static final String DATETIME_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * 格式化时间(yyyy-MM-dd HH:mm)
     */
    public static final String DATETIME_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    /**
     * 格式化时间(yyyyMM)
     */
    public static final String DATE_YYYYMM = "yyyyMM";
    /**
     * 格式化时间(yyyyMMdd)
     */
    public static final String DATE_YYYYMMDD = "yyyyMMdd";
    /**
     * 格式化时间(yyyy-MM-dd HH:mm:ss.SSS)
     */
    public static final String DATETIME_YYYY_MM_DD_HH_MM_SS_SSS = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * 格式化时间(yyyy-MM-dd'T'HH:mm:ss.SSS)
     */
    public static final String DATETIME_YYYY_MM_DD_T_HH_MM_SS_SSS = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    /**
     * Pattern for a local date-time without fraction or offset, e.g. 2020-08-14T13:12:06.
     */
    public static final String DATETIME_YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * 格式化时间(yyyy-MM-dd'T'HH:mm)
     */
    public static final String DATETIME_YYYY_MM_DD_T_HH_MM = "yyyy-MM-dd'T'HH:mm";

    /**
     * XXX reads and writes an ISO offset such as +08:00 or Z, so a string parsed with this pattern
     * gives the instant its offset names, whatever the default zone.
     */
    public static final String DATETIME_YYYY_MM_DD_T_HH_MM_SS_SSS_XXX = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    /**
     * Returns the current time as six digits, hours then minutes then seconds, taken from the
     * locale's medium time text instead of a fixed pattern.
     */
    public static String getTime() {

        String result = null;
        Date date = new Date();// 获取当前的日期
        DateFormat format = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.CHINA);
        result = format.format(date);
        // The text is split at its first and last colon, so the hour is everything before the
        // first colon and the seconds everything after the last one.
        int head = result.indexOf(":");
        int end = result.lastIndexOf(":");
        // beginIndex	起始索引（包括）, 索引从 0 开始。
        String hh = result.substring(0, head);
        String mm = result.substring(head + 1, end);
        String ss = result.substring(end + 1);
        // 小于10时进行补0操作
        if (hh.length() == 1) {
            hh = "0" + hh;
        }
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        if (ss.length() == 1) {
            ss = "0" + ss;
        }
        result = hh + mm + ss;
        return result;
    }

    /**
     * 根据格式获取时间
     *
     * @param pattern
     * @return
     */
    public static String getDate(String pattern) {
        // The pattern follows Joda's DateTimeFormat letters, not SimpleDateFormat's.
        String date = new DateTime(Calendar.getInstance()).toString(pattern);
        return date;
    }

    /**
     * 获取当前的天 ,yyyyMMdd
     *
     * @return
     */
    public static String getCurrentStrDay() {
        // In Joda, Y is year of era, so for current dates this reads like yyyyMMdd, e.g.
        // 2020-08-14 gives 20200814.
        return getDate("YYYYMMdd");
    }

    public static Date getStrDate(String dateStr) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_YYYYMMDD);
        try {
            // SimpleDateFormat is lenient by default and parse(String) stops after the pattern, so
            // out-of-range fields roll over and trailing characters are ignored.
            return simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new ElephantException("getStrDate,s:" + dateStr);
        }
    }

    public static String getDate(Date date) {

        // A date that ValidatorUtil.isEmpty reports as empty gives null instead of a string.
        if (ValidatorUtil.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_YYYYMMDD);
        return simpleDateFormat.format(date);
    }

    /**
     * 将“yyyy-MM-ddHH:mm”格式字符串转为时间
     */
    public static Date strToDateLong(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null on failure instead of throwing, e.g.
        // 2020-08-1413:12 parses to 2020-08-14 13:12 and a malformed string gives null.
        return simpleDateFormat.parse(s, pos);
    }

    /**
     * 转换为yyyy-MM-ddHH:mm
     */
    public static String dateToStrLong(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        return simpleDateFormat.format(date);
    }


    /**
     * 转换为yyyyMMddHHmmss
     *
     * @param date
     * @return
     */
    public static String dateToStrTwo(Date date) {
        // E.g. 2020-08-14 13:12:06 gives 20200814131206.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(date);
    }

    /**
     * 将“yyyy-MM-dd HH:mm:ss”格式字符串转为时间long
     */
    public static long timeToLong(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new ElephantException("timeToLong,str:" + str);
        }
        // The result is epoch milliseconds for that wall-clock time in the default zone.
        long time = date.getTime();
        return time;
    }

    /**
     * long转成日期
     *
     * @param time
     * @return
     */
    public static Date longToDate(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The value is formatted to whole seconds and parsed back, so the returned Date loses its
        // milliseconds, e.g. 13:12:06.970 comes back as 13:12:06.000.
        String d = format.format(time);
        Date date = null;
        try {
            date = format.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new ElephantException("longToDate error,time:" + time);
        }
        return date;
    }


    public static Date getStrLongDate(String monthStr) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_YYYYMM);
        try {
            // Only year and month are read, so the result is local midnight on the 1st, e.g.
            // 202008 gives 2020-08-01 00:00:00.
            return simpleDateFormat.parse(monthStr);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new ElephantException("getStrLongDate,s:" + monthStr);
        }
    }

    public static String getLongDate(Date date) {

        if (ValidatorUtil.isEmpty(date)) {
            return null;
        }
        // E.g. 2020-08-14 gives 202008, the inverse of getStrLongDate for any day of that month.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_YYYYMM);
        return simpleDateFormat.format(date);
    }

    /**
     * 将“yyyyMMdd”格式字符串转为时间long
     */
    public static long dayToLong(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new ElephantException("dayToLong,str:" + str);
        }
        // The value is local midnight of that day in epoch milliseconds.
        long time = date.getTime();
        return time;
    }

    /**
     * 将Date转成指定位数的字符串
     *
     * @param date    -- 被转成字符串的Date
     * @param pattern -- 位数
     * @return 按pattern展现的时间
     */
    public static String dateToStr(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 将long转String
     *
     * @param time
     * @param pattern
     * @return
     */
    public static String longToStr(Long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // Long needs no conversion to Date.
        String str = format.format(time);
        return str;
    }

    /**
     * 将String转long
     *
     * @param strDate
     * @param pattern
     * @return
     */
    public static long strToLong(String strDate, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // With an offset pattern the string's own offset sets the instant, while other
            // patterns read it in the default zone.
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new ElephantException("strToLong,str:" + strDate);
        }
        return date.getTime();
    }

    /**
     * String 转换date
     *
     * @param str
     * @param pattern
     * @return
     */
    public static Date strTodate(String str, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            return simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new ElephantException("strTodate,str:" + str);
        }
    }


    public static Date beforeOneYear() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar clamps the day where needed, e.g. 2020-02-29 minus one year gives 2019-02-28.
        c.add(Calendar.YEAR, -1);
        return c.getTime();

    }

    public static long date10ToLong() {
        Date date = new Date();
        // 10 * 60 * 1000 is 600000 ms, so the result is the epoch milliseconds of ten minutes
        // before now.
        Date date_10 = new Date(date.getTime() - 10 * 60 * 1000);
        return date_10.getTime();
    }

    /**
     * Midnight at the start of the given day in the default time zone, e.g. 2020-08-14 13:12:06
     * gives 2020-08-14 00:00:00.000.
     */
    public static Date getBeginOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // HOUR_OF_DAY is the 24-hour field, so afternoon times are cleared as well, e.g. 13:12
        // becomes 00:00.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Midnight on the 1st of the given date's month in the default time zone, e.g. 2020-03-17
     * gives 2020-03-01 00:00:00.000.
     */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        // Starting from the start of the day keeps the time fields zero, so only the day field has
        // to change.
        c.setTime(getBeginOfDay(date));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /**
     * Midnight on the 1st of the month after the given date's month, e.g. 2020-12-17 gives
     * 2021-01-01 00:00:00.000. Together with getFirstDayOfMonth it bounds one month, the upper
     * bound exclusive.
     */
    public static Date getFirstDayOfNextMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getFirstDayOfMonth(date));
        // Adding to MONTH carries into the year, which is what turns December into January of the
        // next year.
        c.add(Calendar.MONTH, 1);
        return c.getTime();
    }


    /**
     * Prints round trips of sample strings through the parse and format helpers, with and without
     * an offset.
     */
    public static void main(String[] args) throws ParseException {
        String str = "2020-08-14T13:12:06.970+08:00";
        System.out.println(strTodate(str, DATETIME_YYYY_MM_DD_T_HH_MM_SS_SSS_XXX));
        Long l = strToLong(str, DATETIME_YYYY_MM_DD_T_HH_MM_SS_SSS_XXX);
        System.out.println(l);
        // The instant is printed back with the default zone's offset, which can differ from the
        // +08:00 of the input.
        System.out.println(longToStr(l, DATETIME_YYYY_MM_DD_T_HH_MM_SS_SSS_XXX));

        // Without XXX the same kind of string is read as local time in the default zone.
        long date = strToLong("2020-08-04T10:53:00.848", DATETIME_YYYY_MM_DD_T_HH_MM_SS_SSS);
        System.out.println(date);
        System.out.println(longToStr(date, DATETIME_YYYY_MM_DD_T_HH_MM_SS_SSS));
        System.out.println(strTodate("2020-08-04T10:53:00.848", DATETIME_YYYY_MM_DD_T_HH_MM_SS_SSS));
        System.out.println(longToStr(System.currentTimeMillis(), DATETIME_YYYY_MM_DD_T_HH_MM_SS_SSS));

        String ss = "1970-01-01T12:00:00";
        String date1 = ss.split("T")[0];
        // T is replaced by a space to fit timeToLong's fixed pattern, so the result depends on the
        // default zone, e.g. 14400000 in a zone at UTC+8.
        long authResponseTime = timeToLong(ss.replace("T", " "));
        System.out.println(authResponseTime);
        System.out.println("");
    }

}
