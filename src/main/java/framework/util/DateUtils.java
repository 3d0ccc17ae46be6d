/*
 * Formats, parses and shifts dates and times, and turns durations and elapsed times into text.
 * Most methods build a new SimpleDateFormat in the default locale on each call. The add and offset
 * methods read their input with parseDate, move a Calendar by the given amount and format the
 * result back; reformatDate chains parseDate and formatDate. parseDurationMillis converts
 * colon-separated times and backs isNowAtLeast, while formatSmartDate and formatTimeAgo choose a
 * text form from the gap to now. isThrottleElapsed keeps one static timestamp that all callers
 * share.
 */
package framework.util;

import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * java util date AND java text date
 */
public class DateUtils {

    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE_DOT = "yyyy.MM.dd";
    private static final String UNUSED_1 = "";
    private static final String UNUSED_2 = "";
    private static final String UNUSED_3 = "";
    private static final String UNUSED_4 = "";
    private static final String UNUSED_5 = "";
    private static final String UNUSED_6 = "";
    private static final String UNUSED_7 = "";
    private static final String UNUSED_8 = "";

    /**
     * The units build on each other: a minute is 60,000 ms, an hour 3,600,000, a day 86,400,000
     * and a week 604,800,000.
     */
    private static final long MILLIS_PER_MINUTE = 60 * 1000;
    private static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    private static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    private static final long MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;

    /**
     * Time of the last isThrottleElapsed call that returned true; starting at 0 lets the first
     * call pass for any throttleTime smaller than the current epoch time.
     */
    private static long lastThrottleTime = 0;

    /**
     * java text date
     */

    public static String formatDate(Date date, String format) {
        // A new formatter per call keeps SimpleDateFormat's mutable parsing state from being
        // shared between calls.
        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format((date));
    }

    public static Date parseDate(String dateString, String format)
            throws ParseException {
        SimpleDateFormat myFmt = new SimpleDateFormat(format, Locale.getDefault());
        return myFmt.parse(dateString);
    }

    public static long parseDateMillis(String dateString, String format)
            throws ParseException {
        SimpleDateFormat myFmt = new SimpleDateFormat(format, Locale.getDefault());
        // parse throws ParseException when the text does not match the format; the text is read in
        // the default time zone and returned as epoch milliseconds.
        return myFmt.parse(dateString).getTime();
    }

    public static String formatNow(String format) {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(now.getTime());
    }

    /**
     * @return 获得当前时间，格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDateTime() {
        return formatNow(FORMAT_DATE_TIME);
    }

    /**
     * @return 获得现在的年月，格式：yyyyMM 如：200911
     */
    public static String getCurrentYearMonth() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        return df.format(now.getTime());
    }

    /**
     * @return 获取现在是星期几
     */
    public static String getWeekdayName() {
        String currentWeek = "";
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); each case joins a shared prefix
        // constant with that day's constant.
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        switch (weekDay) {
            case 1:
                currentWeek = currentWeek + UNUSED_1 + UNUSED_8;
                break;
            case 2:
                currentWeek = currentWeek + UNUSED_1 + UNUSED_2;
                break;
            case 3:
                currentWeek = currentWeek + UNUSED_1 + UNUSED_3;
                break;
            case 4:
                currentWeek = currentWeek + UNUSED_1 + UNUSED_4;
                break;
            case 5:
                currentWeek = currentWeek + UNUSED_1 + UNUSED_5;
                break;
            case 6:
                currentWeek = currentWeek + UNUSED_1 + UNUSED_6;
                break;
            case 7:
                currentWeek = currentWeek + UNUSED_1 + UNUSED_7;
                break;
        }
        return currentWeek;
    }

    /**
     * @return 返回的数字1~7 对应星期日~星期六
     */
    public static char getWeekdayNumber() {
        char[] array = {'1', '2', '3', '4', '5', '6', '7'};
        Calendar c = Calendar.getInstance();
        // Subtracting 1 maps DAY_OF_WEEK 1..7 onto indexes 0..6, so Sunday gives '1' and Saturday
        // gives '7'; the clamp keeps the index from going below zero.
        int di = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (di < 0)
            di = 0;
        return array[di];
    }

    /**
     * @return 按固定格式格式化的当前日期
     */
    public static String getCurrentDay() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(UNUSED_1, Locale.getDefault());
        return df.format(now.getTime());

    }

    /**
     * @param resVal    格式：yyyy
     * @param addVal    增加数
     * @return 指定年份增加数对应的年份 格式：yyyy
     */
    public static String addYears(String resVal, int addVal) {
        // Only a four-character value is shifted; null or any other length is returned unchanged,
        // and non-digit text makes Integer.valueOf throw NumberFormatException.
        if (resVal != null && resVal.length() == 4) {
            Calendar now = Calendar.getInstance();
            now.set(Calendar.YEAR, Integer.valueOf(resVal));
            now.add(Calendar.YEAR, addVal);
            SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());
            resVal = df.format(now.getTime());
        }
        return resVal;
    }

    /**
     * @param addVal 增加数
     * @return 本年份增加数对应的年份 格式：yyyy
     */
    public static String getYearOffset(int addVal) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.YEAR, addVal);
        SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());
        String resVal = df.format(now.getTime());
        return resVal;
    }

    /**
     * @param resVal    格式：yyyyMM
     * @param addVal    增加数
     * @return 指定月份增加数对应的月份 格式：yyyyMM
     * @throws ParseException
     */
    public static String addMonths(String resVal, int addVal)
            throws ParseException {
        // The value must be six characters; Calendar.add carries across years, so month 12 plus 1
        // becomes January of the next year.
        if (resVal != null && resVal.length() == 6) {
            Calendar now = Calendar.getInstance();
            now.setTime(parseDate(resVal, "yyyyMM"));
            now.add(Calendar.MONTH, addVal);
            SimpleDateFormat df = new SimpleDateFormat("yyyyMM", Locale.getDefault());
            resVal = df.format(now.getTime());
        }
        return resVal;
    }

    /**
     * @param addVal 增加数
     * @return 本月份增加数对应的月份 格式：yyyyMM
     * @throws ParseException
     */
    public static String getMonthOffset(int addVal) throws ParseException {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MONTH, addVal);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        String resVal = df.format(now.getTime());
        return resVal;
    }

    /**
     * @param resVal    8位日期字符串
     * @param addVal    增加数
     * @return 指定方式增加数对应的日期
     * @throws ParseException
     */
    public static String addDays(String resVal, int addVal)
            throws ParseException {
        // An eight-character value is parsed as yyyyMMdd and shifted by whole days, carrying into
        // the month and year; other lengths pass through unchanged.
        if (resVal != null && resVal.length() == 8) {
            Calendar now = Calendar.getInstance();
            now.setTime(parseDate(resVal, "yyyyMMdd"));
            now.add(Calendar.DATE, addVal);
            SimpleDateFormat df = new SimpleDateFormat(UNUSED_1, Locale.getDefault());
            resVal = df.format(now.getTime());
        }
        return resVal;
    }

    /**
     * @param addVal 增加数
     * @return 本日期增加数对应的日期
     */
    public static String getDayOffset(int addVal) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, addVal);
        SimpleDateFormat df = new SimpleDateFormat(UNUSED_1, Locale.getDefault());
        String resVal = df.format(now.getTime());
        return resVal;
    }

    public static String reformatDate(String dateString, String strOldFormat,
                                      String strNewFormat) throws ParseException {

        // A ParseException from the old format propagates, and nothing is formatted.
        Date oldDate = parseDate(dateString, strOldFormat);
        return formatDate(oldDate, strNewFormat);
    }

    public static String formatTime(long time) throws Exception {
        Time t = new Time();
        t.set(time);
        return t.format(UNUSED_1);
    }

    /**
     * 将毫秒格式化为时长字符串
     */
    public static String formatDuration(long duration) {
        // Example: 3,725,000 ms gives h = 1, m = 125,000 / 60,000 = 2 and s = 5,000 / 1000 = 5.
        long h = duration / MILLIS_PER_HOUR;
        long m = (duration % (MILLIS_PER_HOUR)) / MILLIS_PER_MINUTE;
        long s = (duration % (MILLIS_PER_MINUTE)) / 1000;

        // The hour count is passed only when it is positive, so the formatter receives either
        // three values or two.
        return h > 0 ? String.format(UNUSED_1, h, m, s) : String.format(UNUSED_1, m, s);
    }

    /**
     * 将 hh:mm:ss 转换成 毫秒
     */
    public static long parseDurationMillis(String duration) {
        String[] arrs = duration.split(":");

        int second = 0;
        // Fields are read from the right: the last is seconds, the one before it minutes, the
        // third from the right hours, and anything further left is ignored. "1:02:05" gives 5 +
        // 120 + 3600 = 3725 s, returned as 3,725,000 ms.
        for (int i = 1; i <= arrs.length && i <= 3; i++) {

            if (i == 1) {
                second += Integer.valueOf(arrs[arrs.length - i]);
            } else if (i == 2) {
                second += Integer.valueOf(arrs[arrs.length - i]) * 60;
            } else {
                second += Integer.valueOf(arrs[arrs.length - i]) * 60 * 60;
            }
        }

        return second * 1000;
    }

    /**
     * @param time 格式 h:mm:ss
     */
    public static boolean isNowAtLeast(String time) {
        String now = formatDate(new Date(), UNUSED_1);
        // The current time is formatted and then parsed as a duration, so two times of day are
        // compared in milliseconds.
        return parseDurationMillis(now) >= parseDurationMillis(time);
    }

    public static boolean isThrottleElapsed(int throttleTime) {
        long now = System.currentTimeMillis();
        // The check is strict: a call exactly throttleTime ms after the last accepted one is
        // refused, and a refused call leaves the timestamp where it was.
        if ((now - lastThrottleTime) > (throttleTime)) {
            lastThrottleTime = now;
            return true;
        } else {
            return false;
        }
    }

    public static String formatChineseDateTime(long timeInMillis) {
        return (new SimpleDateFormat("yyyy年MM月dd日 HH:mm",
                Locale.getDefault())).format((new Date(timeInMillis)));
    }

    public static String formatDateTime(long timeInMillis) {
        return (new SimpleDateFormat(UNUSED_1, Locale.getDefault()))
                .format((new Date(timeInMillis)));
    }

    public static String formatSmartDate(long timeInMillis) {
        String dateTimeString = "";

        // Whole calendar days between the two, in the local zone, so that a date of another month
        // is not taken for today.
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // getJulianDay takes the zone offset in seconds, and each instant uses the offset in force
        // at that instant, so a daylight-saving change between the two does not shift the day
        // count.
        int dayOffset = Time.getJulianDay(now, zone.getOffset(now) / 1000)
                - Time.getJulianDay(timeInMillis, zone.getOffset(timeInMillis) / 1000);

        // Offsets 0, 1 and 2 get a prefix plus formatDateTime; every other value, including
        // negative offsets for future times, falls through to the full Chinese date-time form.
        switch (dayOffset) {
            case 0:
                dateTimeString = UNUSED_1
                        + formatDateTime(timeInMillis);
                break;
            case 1:
                dateTimeString = UNUSED_1
                        + formatDateTime(timeInMillis);
                break;
            case 2:
                dateTimeString = UNUSED_1
                        + formatDateTime(timeInMillis);
                break;
            default:
                dateTimeString = formatChineseDateTime(timeInMillis);
                break;
        }

        return dateTimeString;
    }

    /**
     * Format the time as a text string describing the elapsed time.
     *
     * @param timeInMillis
     * @return formatted time
     */
    public static String formatTimeAgo(long timeInMillis) {

        String howRecent = "";

        // Zero or negative input gets its own fixed text without the clock being read.
        if (0 >= timeInMillis) {
            howRecent = UNUSED_1;
        } else {
            long old = System.currentTimeMillis() - timeInMillis;
            // Elapsed time is sorted into buckets: under a minute it is counted in seconds, under
            // 45 minutes in minutes, under a day in hours. Under two days it gets fixed text,
            // under 30 days a count of days, under 48 weeks a count of 30-day units, and beyond
            // that years. Each count is floored and raised to at least 1, so 300 ms gives 1 rather
            // than 0.
            if (old < MILLIS_PER_MINUTE) {
                long seconds = toSeconds(old);
                long diff = seconds > 0 ? seconds : 1;
                howRecent = UNUSED_1 + diff + UNUSED_1;
            } else if (old < 45 * MILLIS_PER_MINUTE) {
                long minutes = toMinutes(old);
                long diff = minutes > 0 ? minutes : 1;
                howRecent = UNUSED_1 + diff + UNUSED_1;
            } else if (old < MILLIS_PER_DAY) {
                long hours = toHours(old);
                long diff = hours > 0 ? hours : 1;
                howRecent = UNUSED_1 + diff + UNUSED_1;
            } else if (old < 2 * MILLIS_PER_DAY) {
                howRecent = UNUSED_1;
            } else if (old < 30 * MILLIS_PER_DAY) {
                long days = toDays(old);
                long diff = days > 0 ? days : 1;
                howRecent = UNUSED_1 + diff + UNUSED_1;
            } else if (old < 12 * 4 * MILLIS_PER_WEEK) {
                long weeks = toMonths(old);
                long diff = weeks > 0 ? weeks : 1;
                howRecent = UNUSED_1 + diff + UNUSED_1;
            } else {
                // A year here is 12 units of 30 days, or 360 days: a gap of 400 days gives 13
                // units and then 1.
                long years = toYears(old);
                long diff = years > 0 ? years : 1;
                howRecent = UNUSED_1 + diff + UNUSED_1;
            }
        }

        return howRecent;
    }

    /**
     * Each conversion divides the next smaller unit's result, so every step floors.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }
}
