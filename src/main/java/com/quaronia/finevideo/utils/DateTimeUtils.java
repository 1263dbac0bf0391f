/*
 * Static helpers that turn timestamps, field values and strings into formatted dates, day and week
 * numbers, durations and lists of picker labels, working through java.util.Calendar and
 * SimpleDateFormat, mostly in the device's default time zone and locale. FormatTimeType holds the
 * pattern strings that most formatting methods pass to a SimpleDateFormat built fresh inside each
 * call, so no formatter is shared between calls. Methods that take a month expect 1 to 12 and
 * subtract one for Calendar, except formatLastDayOfMonth, which relies on passing it through
 * unchanged. The class keeps no static state, and the methods that need the present moment read
 * the clock on every call. Some helpers chain: getWeekNumberList calls getWeekCountOfYear, which
 * calls getWeekOfYearFromDate, and formatDurationMillis delegates to formatDurationOmitZeroHour.
 */
package com.quaronia.finevideo.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间日期操作工具类
 */
public class DateTimeUtils {


    /**
     * 时间日期格式化到年月日时分秒.
     */
    public enum FormatTimeType {
        /**
         * Each constant carries a SimpleDateFormat pattern; the _zh patterns use Chinese unit
         * characters as literal text, and the _en patterns use dashes and colons.
         */
        yyyyMMddHHmm_zh("yyyy年MM月dd日 HH:mm"),
        yyyyMMddHHmmss_zh("yyyy年MM月dd日 HH:mm:ss"),
        yyyyMMdd_zh("yyyy年MM月dd日"),
        yyyyMM_zh("yyyy年MM月"),
        MMddHHmm_zh("MM月dd日 HH:mm"),
        MMdd_zh("MM月dd日"),
        HHmmss_zh("HH时mm分ss秒"),
        mmss_zh("mm分ss秒"),

        yyyyMMddHHmmss_en("yyyy-MM-dd HH:mm:ss"),
        yyyyMMddHHmmssNotLine_en("yyyyMMddHHmmss"),
        yyyyMMddHHmm_en("yyyy-MM-dd HH:mm"),
        yyyyMMdd_en("yyyy-MM-dd"),
        yyyyMMdd_dot("yyyy.MM.dd"),
        yyyyMMdd_diagonal("yyyy/MM/dd"),
        MMddHHmm_en("MM-dd HH:mm"),
        MMdd_en("MM-dd"),
        HHmmss_en("HH:mm:ss"),
        HHmm_en("HH:mm"),
        YY_MM("yy.MM"),
        mmss_en("mm:ss"),
        /**
         * A single S prints milliseconds with no padding, so 5 ms shows as "5" and 250 ms as
         * "250".
         */
        mmss_s_en("m:ss.S"),
        ss_S("ss.S"),
        s_S("s.S");


        /**
         * The pattern handed to new SimpleDateFormat(...) by the formatting methods through
         * getFormateString.
         */
        String formateString;

        FormatTimeType(String formateString) {
            this.formateString = formateString;
        }

        public String getFormateString() {
            return this.formateString;
        }
    }

    /**
     * 获取当前月份.
     *
     * @return 当前月份
     */
    public static int getCurrentMonth() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH counts from 0, so adding one gives the usual 1 to 12.
        return mCalendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 格式化毫秒为秒数字符串
     */
    public static String formatSeconds(long milliseconds) throws ParseException {
        // Below ten seconds the "ss" pattern pads to two digits, so 5000 becomes "05"; from 10000
        // up, integer division truncates, so 12345 becomes "12".
        if (milliseconds < 10000)
            return new SimpleDateFormat("ss").format(new Date(milliseconds));
        return milliseconds / 1000 + "";
    }

    /**
     * 格式化时长(秒换算时：分：秒的格式)，小时为0时省略
     *
     * @param second 秒为单位的时间长度
     * @return 返回的时间长度，时：分：秒的格式
     */
    public static String formatDurationOmitZeroHour(long second) {
        StringBuilder builder = new StringBuilder();
        // The split is shared by the three duration formatters: 3725 seconds gives hour 1,
        // remaining 125, minute 2 and sec 5.
        int hour = (int) (second / 3600);
        long remaining = second - hour * 3600;
        int minute = (int) (remaining / 60);
        int sec = (int) (remaining - minute * 60);
        // Hours appear only when positive and are not padded, so 3725 prints "1:02:05" while 125
        // prints "02:05".
        if (hour > 0) {
            builder.append(hour);
            builder.append(":");
        }

        if (minute >= 0) {
            if (minute < 10) {
                builder.append("0");
                builder.append(minute);
                builder.append(":");
            } else {
                builder.append(minute);
                builder.append(":");
            }
        }

        if (sec >= 0) {
            if (sec < 10) {
                builder.append("0");
                builder.append(sec);
            } else {
                builder.append(sec);
            }
        }

        return builder.toString();
    }

    /**
     * 判断给定的时间戳是否是今天
     *
     * @param timestamp 毫秒时间戳
     * @return 是否是同一天
     */
    public static boolean isSameDay(long timestamp) {
        // Zero and negative timestamps never count as today.
        if (timestamp <= 0) {
            return false;
        }

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(timestamp);

        long nowTimestamp = System.currentTimeMillis();
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(nowTimestamp);

        // Year, month and day are all compared in the default time zone, so the same instant can
        // match in one zone and not in another.
        return nowCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) && nowCalendar.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH) && nowCalendar.get(Calendar.DAY_OF_MONTH) == todayCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将YYYY-MM-dd格式的字符串转成对应的毫秒数
     *
     * @param str 日期字符串
     * @return 将YYYY-MM-dd格式的字符串转成对应的毫秒数
     */
    public static long parseDateToMillis(final String str) {
        try {
            // The parsed date falls at local midnight, so "2014-06-12" yields the millisecond
            // value of that day's 00:00 in the default zone.
            SimpleDateFormat sdf = new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString());
            Date date = sdf.parse(str);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A parse failure yields 0, which callers cannot tell apart from the epoch itself.
        return 0;
    }

    /**
     * 将时间戳根据格式化类型格式化.
     *
     * @param timestamp      传入的时间戳
     * @param formatTimeType 时间日期格式
     * @return 格式化后的时间字符串
     */
    public static String formatTimestamp(long timestamp, FormatTimeType formatTimeType) {
        // A value with fewer than 13 decimal digits is taken as seconds and scaled to
        // milliseconds, so a 10-digit seconds value becomes a 13-digit millisecond value before
        // formatting.
        if (String.valueOf(timestamp).length() < 13)
            timestamp = timestamp * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat(formatTimeType.getFormateString());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 得到某一天之后的日期.
     *
     * @param day 天数
     * @return 某一天之后的日期 "05.30"
     */
    public static String getDateAfterDays(int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        Calendar calendar = Calendar.getInstance();
        // The lenient Calendar carries an out-of-range day of year into the next year: day 360
        // plus 10 becomes an early January date, and the "MM.dd" output drops the year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + day);
        Date date = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * 返回1~12月所有日期组成的字符串列表，格式如 "1/1".
     *
     * @return 日期列表
     */
    public static List<String> getAllMonthDays() {
        List<String> allMonthDays = new ArrayList<>();

        for (int month = 0; month < 12; month++) {
            // A fresh Calendar per month starts from the current date, so the year, and with it
            // February's length, is the current one, giving 365 or 366 entries in total.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // Setting the day to 1 keeps today's day of month, say 31, from pushing a shorter
            // month such as February on into March.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month);
            int realMonth = calendar.get(Calendar.MONTH) + 1;
            // getActualMaximum gives the real length of the chosen month, e.g. 30 for April.
            int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 本月份的天数
            for (int i = 1; i <= daysInMonth; i++) {
                allMonthDays.add(String.valueOf(realMonth).concat("/").concat(String.valueOf(i)));
            }
        }

        return allMonthDays;
    }

    /**
     * 获取一周的7天列表.
     *
     * @return 返回一周日期列表: ["05.25", "05.26", "05.27", "05.28", "05.29", "05.30", "05.31"]
     */
    public static List<String> getWeekDates() {
        List<String> weekDates = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        int now = calendar.get(Calendar.DAY_OF_WEEK);
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, 1);
        }

        // In a locale whose week starts on Sunday, a Wednesday (value 4) puts the first entry 1 -
        // 4 + 1 = -2 days away, on Monday, and the list runs through Sunday.
        calendar.add(Calendar.DATE, -now);
        for (int i = 1; i <= 7; i++) {
            calendar.add(Calendar.DATE, 1);
            Date date = calendar.getTime();
            weekDates.add(sdf.format(date));
        }

        return weekDates;
    }

    /**
     * 获取从 (dayOfYear - 1) 天前开始的连续七天日期
     *
     * @param dayOfYear 天数
     * @return 日期列表，格式 "MM.dd"
     */
    public static List<String> getSevenDaysStartingDaysAgo(int dayOfYear) {
        List<String> weekDates = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        Calendar calendar = Calendar.getInstance();
        int dayOfYearNow = calendar.get(Calendar.DAY_OF_YEAR);
        // The seven days end on today when the argument is 7: with today at day 100, dayStart is
        // 94 and the entries cover days 94 to 100; an argument of 1 starts at today.
        int dayStart = dayOfYearNow - (dayOfYear - 1);
        for (int i = 0; i < 7; i++) {
            calendar.set(Calendar.DAY_OF_YEAR, dayStart);
            Date date = calendar.getTime();
            weekDates.add(sdf.format(date));
            dayStart++;
        }
        return weekDates;
    }

    /**
     * 获取当前一年中处于第几天
     */
    public static int getCurrentDayOfYear() {
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取当前日
     */
    public static int getCurrentDayOfMonth() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取包含今年所有周的数字描述列表.
     *
     * @return 返回如：["1周", "2周", "3周", "4周"]
     */
    public static List<String> getWeekNumberList() {
        List<String> weeks = new ArrayList<>();

        // getWeekCountOfYear is called again on each pass; it yields the same count for the
        // current year, so labels run "1周" up to 52 or 53.
        for (int i = 1; i <= getWeekCountOfYear(); i++) {
            weeks.add(String.valueOf(i).concat("周"));
        }

        return weeks;
    }

    /**
     * 格式化时长
     *
     * @param second 秒为单位的时间长度
     * @return 返回的时间长度, 时:分:秒的格式
     */
    public static String formatDurationWithHour(long second) {
        StringBuilder builder = new StringBuilder();
        int hour = (int) (second / 3600);
        long remaining = second - hour * 3600;
        int minute = (int) (remaining / 60);
        int sec = (int) (remaining - minute * 60);

        // Unlike formatDurationOmitZeroHour, the hour is always printed and padded to two digits:
        // 3725 gives "01:02:05" and 59 gives "00:00:59"; 100 or more hours print every digit.
        if (hour >= 0) {
            if (hour < 10) {
                builder.append("0");
                builder.append(hour);
                builder.append(":");
            } else {
                builder.append(hour);
                builder.append(":");
            }
        }

        if (minute >= 0) {
            if (minute < 10) {
                builder.append("0");
                builder.append(minute);
                builder.append(":");
            } else {
                builder.append(minute);
                builder.append(":");
            }
        }

        if (sec >= 0) {
            if (sec < 10) {
                builder.append("0");
                builder.append(sec);
            } else {
                builder.append(sec);
            }
        }
        return builder.toString();
    }

    /**
     * 获取某天所在年的周数
     */
    public static int getWeekOfYear(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day, a late-December date that Calendar counts as week 1 of the
        // next year is reported instead as week 53 of its own year.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // The time of day on this Calendar stays at the current time, which does not affect the
        // week number.
        calendar.set(year, month - 1, day);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        // Only November and December dates are adjusted, so week 1 in January stays 1.
        if (month >= 11 && week <= 1) {
            week = calendar.get(Calendar.WEEK_OF_YEAR) + 52;
        }
        return (week);
    }

    /**
     * 获得指定年月日的毫秒数（时分秒取当前时间）
     */
    public static long getMillisOfDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Hours, minutes, seconds and milliseconds stay at the moment of the call; only the date
        // fields change.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    /**
     * 格式化时长
     *
     * @param second 秒为单位的时间长度
     * @return 返回的时间长度，时：分：秒的格式
     */
    public static String formatDurationChinese(long second) {
        StringBuilder builder = new StringBuilder();
        int hour = (int) (second / 3600);
        long remaining = second - hour * 3600;
        int minute = (int) (remaining / 60);
        int sec = (int) (remaining - minute * 60);

        // Hours are left out when zero and no field is padded: 3725 gives "1时2分5秒", 65 gives
        // "1分5秒" and 5 gives "0分5秒".
        if (hour > 0) {
            builder.append(hour);
            builder.append("时");
        }

        if (minute >= 0) {
            builder.append(minute);
            builder.append("分");
        }

        if (sec >= 0) {
            builder.append(sec);
            builder.append("秒");
        }

        return builder.toString();
    }

    /**
     * 格式化某年某月的最后一天
     *
     * @param year 年
     */
    public static String formatLastDayOfMonth(int year, int month, FormatTimeType formatType) {
        Calendar cal = Calendar.getInstance();
        // The 1-based month is passed straight into Calendar's 0-based field, which names the
        // following month, and day 0 steps back one day: month 2 means March to Calendar, and day
        // 0 lands on the last day of February, 28 or 29 according to the year.
        cal.set(year, month, 0);

        Date date = new Date(cal.getTimeInMillis());

        SimpleDateFormat sdf = new SimpleDateFormat(formatType.getFormateString());
        return sdf.format(date);
    }

    /**
     * 将一个时间戳以智能的方式格式化输出（是否包含日期信息）.
     *
     * @param timestamp 13位的时间戳.
     */
    public static String formatSmartTime(long timestamp) {
        // A non-positive timestamp returns null rather than a string.
        if (timestamp <= 0) {
            return null;
        }

        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTimeInMillis(timestamp);

        long currentTimestamp = System.currentTimeMillis();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentTimestamp);

        SimpleDateFormat formatter = null;

        try {
            // A different year prints the full date; the same year prints "HH:mm" for today and
            // "MM-dd HH:mm" for other days.
            if (messageCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)) {
                formatter = new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString());
            } else {
                if (messageCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) && messageCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                    // 同一天显示时间.
                    formatter = new SimpleDateFormat(FormatTimeType.HHmm_en.getFormateString());
                } else {
                    // 不跨年只显示月日时分.
                    formatter = new SimpleDateFormat(FormatTimeType.MMddHHmm_en.getFormateString());
                }
            }

            return formatter.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 将yyyy-MM-dd格式的字符串转化成不同的类型.
     *
     * @param formatTimeType 日期格式化类型
     * @param dateTimeStr    形如 2014-06-12
     * @return 按formatTimeType格式化的字符串
     */
    public static String convertDateFormat(String dateTimeStr, FormatTimeType formatTimeType) throws ParseException {
        // The parsed date has time 00:00, so target patterns with hours or minutes show zeros; a
        // ParseException reaches the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(dateTimeStr);

        sdf = new SimpleDateFormat(formatTimeType.getFormateString());
        return sdf.format(date);
    }

    /**
     * 获取本年份("yyyy")
     */
    public static int getCurrentYear() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        return mCalendar.get(Calendar.YEAR);
    }

    /**
     * 计算月份中的某天
     */
    public static int getDayOfMonth(int year, int month, int day) {
        Calendar ca = Calendar.getInstance();
        // The lenient Calendar normalizes overflow, so an in-range day comes back unchanged while
        // day 30 of month 2 returns the day it rolls into in March.
        ca.set(year, month - 1, day);
        return ca.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断给定的时间戳是否与当前时间同周
     *
     * @return true 同周
     */
    private static boolean isSameWeek(long milliseconds) {
        // "w, y" renders the week of year and the year in the default locale, so two instants
        // match only when both parts are the same.
        SimpleDateFormat sdf = new SimpleDateFormat("w, y");

        return sdf.format(milliseconds).equals(sdf.format(System.currentTimeMillis()));
    }

    /**
     * 按指定格式格式化时间戳
     *
     * @param milliseconds 时间戳（13位有效）
     */
    public static String formatTimeWithType(long milliseconds, FormatTimeType formatType) {
        // Unlike formatTimestamp, no seconds-to-milliseconds scaling is done, so the value must
        // already be in milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(formatType.getFormateString());
        return sdf.format(new Date(milliseconds));
    }

    /**
     * 获取本小时（格式：HH）
     */
    public static int getCurrentHour() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mCalendar.set(Calendar.HOUR_OF_DAY, mCalendar.get(Calendar.HOUR_OF_DAY));
        // HOUR_OF_DAY is the 24-hour field, 0 to 23.
        return mCalendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 计算指定月份中的某天在一年中是第几天
     */
    public static int getDayOfYear(int year, int month, int day) {
        Calendar ca = Calendar.getInstance();
        ca.set(year, month - 1, day);
        return ca.get(Calendar.DAY_OF_YEAR);
    }

    /***
     * 得到某一天之前的日期
     *
     * @param day 天数
     * @return "05.30"
     */
    public static String getDateBeforeDays(int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        Calendar calendar = Calendar.getInstance();
        // Subtracting past day 1 is carried back into the previous year, whose year the "MM.dd"
        // output does not show.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - day);
        Date date = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * 返回某年某月的总天数（即该月最后一天）
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // 年
        calendar.set(Calendar.YEAR, year);
        // 月，因为Calendar里的月是从0开始，所以要减1
        calendar.set(Calendar.MONTH, month - 1);
        // 日，设为一号
        calendar.set(Calendar.DATE, 1);
        // 日期回滚一天，也就是最后一天
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 将YYYY-MM-dd HH:mm:ss格式的字符串转成对应的毫秒数，为空时返回当前时间
     */
    public static long parseDateTimeToMillis(String dateTime) {
        // A null or empty string returns the current time, while a string that fails to parse
        // returns 0.
        if (TextUtils.isEmpty(dateTime)) {
            return getCurrentTimeMillis();
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FormatTimeType.yyyyMMddHHmmss_en.getFormateString());
            Date date = sdf.parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 返回今年某月的最大天数
     *
     * @param month 月份
     * @return 当月最大天数
     */
    public static int getMaxDayOfMonth(int month) {
        Calendar ca = Calendar.getInstance();
        // The year stays the current one, so month 2 gives 28 or 29 depending on this year.
        ca.set(Calendar.MONTH, month -1);
        ca.set(Calendar.DAY_OF_MONTH, 1);
        ca.roll(Calendar.DATE, -1);
        return ca.get(Calendar.DATE);
    }

    /**
     * 获取当前时间毫秒数
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取上一个轮训的时间与当前时间间隔有没有超过5秒
     *
     * @return 如果间隔超过5秒那么返回true，否则返回false
     */
    public static boolean isIntervalExpired(long lastPollingDate) {

        // No recorded poll, shown as a non-positive value, always counts as expired.
        if (lastPollingDate <= 0) {
            return true;
        }
        long delta = getCurrentTimeMillis() - lastPollingDate;

        // A delta of zero or below, from a clock set back or a call in the same millisecond, also
        // counts as expired; 6000 ms ago gives true and 3000 ms ago gives false.
        return delta > 5000 || delta <= 0; // 间隔5秒
    }

    /**
     * 判断某个时间是否为昨天(13位毫秒时间)
     */
    private static boolean isYesterday(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yD");

        int targetYear = Integer.parseInt(sdf.format(milliseconds));
        int currentDay = Integer.parseInt(sdf.format(System.currentTimeMillis()));

        return targetYear + 1 == currentDay;
    }

    /**
     * 判断某个时间是否为今天(13位毫秒时间)
     */
    private static boolean isSameDayOfYear(long milliseconds) {
        // "D, y" pairs the day of year with the year, so matching strings mean the same calendar
        // day in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("D, y");

        return sdf.format(milliseconds).equals(sdf.format(System.currentTimeMillis()));
    }

    /**
     * 从给定时间取得周数<br>
     * 星期第一天为星期一
     */
    public static int getWeekOfYearFromDate(Date currentDate) {
        Calendar myCalendar = new GregorianCalendar();
        myCalendar.setFirstDayOfWeek(Calendar.MONDAY); // 设置每个星期的第一天为星期一
        // With Monday first and seven minimal days, week 1 is the first full Monday-to-Sunday
        // week; days before it count in the previous year's last week.
        myCalendar.setMinimalDaysInFirstWeek(7); // 设置每周最少为7天
        myCalendar.setTime(currentDate); // 给Calendar设定给定的日期
        return myCalendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 返回星期几(中文)
     */
    public static String getChineseWeekDay(long datetime) {
        String chineseWeekDay;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(datetime));
        // DAY_OF_WEEK 1 (Sunday) to 7 (Saturday) minus one gives 0 to 6, so Sunday maps to "周日".
        int weekDay = c.get(Calendar.DAY_OF_WEEK) - 1;
        switch (weekDay) {
            case 0:
                chineseWeekDay = "周日";
                break;
            case 1:
                chineseWeekDay = "周一";
                break;
            case 2:
                chineseWeekDay = "周二";
                break;
            case 3:
                chineseWeekDay = "周三";
                break;
            case 4:
                chineseWeekDay = "周四";
                break;
            case 5:
                chineseWeekDay = "周五";
                break;
            case 6:
            default:
                chineseWeekDay = "周六";
                break;
        }

        return chineseWeekDay;
    }

    /**
     * 获取当前月的全部天数列表，转化成 [“5/26”, “5/27”, “5/28”, “5/29”]格式
     */
    public static List<String> getCurrentMonthDays() {
        List<String> allMonthDays = new ArrayList<>();

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Month and day numbers are not padded, so entries look like "9/1" through "9/30".
        int realMonth = calendar.get(Calendar.MONTH) + 1;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 本月份的天数
        for (int i = 1; i <= daysInMonth; i++) {
            allMonthDays.add(String.valueOf(realMonth).concat("/").concat(String.valueOf(i)));// "9/1"
        }

        return allMonthDays;
    }

    /**
     * 根据年月日计算指定日期，返回格式为["05月12日", "周一"]
     */
    public static String[] getDateAndWeekDay(int year, int month, int day) {
        Calendar ca = Calendar.getInstance();
        // The Calendar is lenient, so an out-of-range day is carried into the next month before
        // both the date text and weekday are taken from it.
        ca.set(year, month - 1, day);

        SimpleDateFormat sdf = new SimpleDateFormat(FormatTimeType.MMdd_zh.getFormateString());
        Date date = new Date(ca.getTimeInMillis());
        String dateMd = sdf.format(date);

        String chineseWeekDay;
        int weekDay = ca.get(Calendar.DAY_OF_WEEK) - 1;
        switch (weekDay) {
            case 0:
                chineseWeekDay = "周日";
                break;
            case 1:
                chineseWeekDay = "周一";
                break;
            case 2:
                chineseWeekDay = "周二";
                break;
            case 3:
                chineseWeekDay = "周三";
                break;
            case 4:
                chineseWeekDay = "周四";
                break;
            case 5:
                chineseWeekDay = "周五";
                break;
            case 6:
            default:
                chineseWeekDay = "周六";
                break;
        }

        return new String[]{dateMd, chineseWeekDay};
    }

    /**
     * 获取指定时间戳(毫秒)所处的周数
     */
    public static int getWeekOfYearByTimestamp(long milliseconds) {
        Calendar mCalendar = Calendar.getInstance();
        // This uses the same late-year week rule as getWeekOfYear, with Monday as the first day.
        mCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        mCalendar.setTimeInMillis(milliseconds);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int week = mCalendar.get(Calendar.WEEK_OF_YEAR);

        if (month >= 11 && week <= 1) {
            week = mCalendar.get(Calendar.WEEK_OF_YEAR) + 52;
        }

        return week;
    }

    /**
     * 获取指定时间戳(毫秒)的,年,月,周,日具体数字[年，月，周，日]
     */
    public static int[] getDateFields(long milliseconds) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(milliseconds);
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        // Unlike getWeekOfYearByTimestamp, the first day of the week here stays the locale
        // default, so the week number can differ around a week boundary.
        int week = mCalendar.get(Calendar.WEEK_OF_YEAR);
        if (month >= 11 && week <= 1) {
            week = mCalendar.get(Calendar.WEEK_OF_YEAR) + 52;
        }

        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        return new int[]{year, month, week, day};
    }

    private static boolean isSameYear(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("y");

        // The "y" pattern compares only the calendar year of both instants.
        return sdf.format(milliseconds).equals(sdf.format(System.currentTimeMillis()));
    }

    /**
     * 获取以周一为起始的星期序号(周一为0)，周日返回-1
     */
    public static int getMondayBasedWeekIndex(Date date) {
        Calendar cd = Calendar.getInstance();

        cd.setTime(date);
        // 获取星期
        int week = cd.get(Calendar.DAY_OF_WEEK) - 1;// 注意（这里是从星期日开始）星期天 第一天...星期六 第七天
        if (week < 0) {
            week = 6;
        }
        // Monday gives 2 - 1 - 1 = 0 and Saturday gives 5, while Sunday gives 1 - 1 - 1 = -1.
        week = week - 1;
        return week;
    }

    /**
     * 返回星期几(中文)
     *
     * @param datetime yyyy-MM-dd HH:mm
     */
    public static String getChineseWeekDayFromString(String datetime) throws ParseException {
        String chineseWeekDay;
        // The string must match "yyyy-MM-dd HH:mm"; a ParseException reaches the caller, and the
        // weekday labels follow the same mapping as getChineseWeekDay.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = format.parse(datetime);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int weekDay = c.get(Calendar.DAY_OF_WEEK) - 1;
        switch (weekDay) {
            case 0:
                chineseWeekDay = "周日";
                break;
            case 1:
                chineseWeekDay = "周一";
                break;
            case 2:
                chineseWeekDay = "周二";
                break;
            case 3:
                chineseWeekDay = "周三";
                break;
            case 4:
                chineseWeekDay = "周四";
                break;
            case 5:
                chineseWeekDay = "周五";
                break;
            case 6:
            default:
                chineseWeekDay = "周六";
                break;
        }

        return chineseWeekDay;
    }

    /**
     * 将yyyy-MM-dd HH:mm格式的字符串转化成不同的类型
     *
     * @param formatTimeType 日期格式化类型
     * @param dateTimeStr    形如 2014-06-12 00:00
     * @return 按formatTimeType格式化的字符串
     */
    public static String convertDateTimeFormat(String dateTimeStr, FormatTimeType formatTimeType) throws ParseException {
        // The input must include hours and minutes, which convertDateFormat does not accept.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = sdf.parse(dateTimeStr);
        sdf = new SimpleDateFormat(formatTimeType.getFormateString());

        return sdf.format(date);
    }

    /**
     * 获取指定月份的天数列表
     *
     * @param month 月份
     */
    public static List<String> getMonthDayNumbers(int month) {
        List<String> days = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // The year stays the current one, and the day limit comes from the same roll-to-last-day
        // step used by getDaysInMonth.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);

        // The Calendar does not change inside the loop, so the bound stays the month's length,
        // e.g. "1" to "30" for April.
        for (int i = 1; i <= calendar.get(Calendar.DAY_OF_MONTH); i++) {// 31,30...
            days.add(String.valueOf(i));
        }

        return days;
    }

    /**
     * 获得一年有多少周
     */
    public static int getWeekCountOfYear() {
        GregorianCalendar myCalendar = new GregorianCalendar();
        int currentYear = myCalendar.get(Calendar.YEAR);
        // The last second of December 31 falls in the year's final Monday-based week, so the count
        // equals the number of Mondays in the year: 52 or 53.
        myCalendar.set(currentYear, 11, 31, 23, 59, 59);// from 0 to 11
        return getWeekOfYearFromDate(myCalendar.getTime());
    }

    /**
     * 根据每年的第几天 和年份，获取指定天数的 是本月第几天
     */
    public static int getDayOfMonthByYearDay(int currentYear, int dayNum) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, currentYear);
        // Day of year 32 in any year gives February 1, so the result is 1.
        c.set(Calendar.DAY_OF_YEAR, dayNum);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取月份的列表
     */
    public static List<String> getMonthNames() {
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Labels run "1月" through "12月".
            months.add(String.valueOf(i).concat("月"));
        }

        return months;
    }

    /**
     * 获取指定时间戳(毫秒)所处的天数
     */
    public static int getDayOfYearFromTimestamp(long milliseconds) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(milliseconds);

        // The day of year counts from 1 and is taken in the default time zone.
        return mCalendar.get(Calendar.DAY_OF_YEAR);
    }


    /**
     * 获取本月有多少天
     */
    public static int getDaysInCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The same roll trick as getDaysInMonth, applied to the current month and year.
        calendar.roll(Calendar.DATE, -1);

        return calendar.get(Calendar.DATE);
    }


    /**
     * 获取本月是哪一月(从0开始)
     */
    public static int getCurrentMonthIndex() {
        Calendar mCalendar = Calendar.getInstance();
        // Returns 0 to 11, one less than getCurrentMonth.
        return mCalendar.get(Calendar.MONTH);
    }

    /**
     * 获取今天是本月第几天
     */
    public static int getCurrentMonthDaysCount() {
        Calendar mCalendar = Calendar.getInstance();
        // Returns today's day of month, not the length of the month.
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 便于阅读的 11:55
     *
     * @param second 毫秒为单位的时间长度
     */
    public static String formatDurationMillis(long second) {
        // Integer division drops the leftover milliseconds, so 61999 ms prints "01:01".
        return formatDurationOmitZeroHour(second / 1000);

    }

    /**
     * 获得当前时间
     */
    public static String getCurrentDateTimeZh() {
        long milliseconds = System.currentTimeMillis();
        // The current time already has 13 digits, so formatTimestamp formats it without scaling.
        return formatTimestamp(milliseconds, FormatTimeType.yyyyMMddHHmmss_zh);
    }

    /**
     * 获得当前时间
     */
    public static String getCurrentDateTimeEn() {
        long milliseconds = System.currentTimeMillis();
        return formatTimestamp(milliseconds, FormatTimeType.yyyyMMddHHmmss_en);
    }

}
