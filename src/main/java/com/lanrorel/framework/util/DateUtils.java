/*
 * Date helpers built on SimpleDateFormat in the default time zone. Two methods compute signed day
 * differences from string input. The rest parse server strings (yyyy-MM-dd HH:mm:ss or date only)
 * or the Chinese display pattern into epoch milliseconds, or format milliseconds and Dates back to
 * text, many as plain aliases. They go through the private parse, which returns 0 on failure, and
 * the private format.
 */
package com.lanrorel.framework.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	/**
	 * Days from today to date1: the yyyyMMdd form of date1 is compared with today's date at
	 * midnight. A string that fails to parse leaves a null Date, and setTime then throws.
	 */
	public static double daysUntilDate(String date1) {
		
		Date today = null;
		Date today1 = null;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String todayStr = sdf.format(new Date());
		// Strings of 10 or more characters are cut to the date part and the dashes removed.
		if (date1.length() >= 10) {
			date1 = date1.substring(0, 10).replace("-", "");
		}
		try {
			today = sdf.parse(todayStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			today1 = sdf.parse(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar c1 = new GregorianCalendar();
		GregorianCalendar c2 = new GregorianCalendar();
		c1.setTime(today);
		c2.setTime(today1);
		// The long difference is divided before widening to double, so the result is whole days.
		// Two days ahead gives 172800000 / 86400000 = 2.0, and a past date gives a negative count.
		return (c2.getTimeInMillis() - c1.getTimeInMillis()) / 86400000;
	}

	/**
	 * Returns now minus date1 in days, so a time 12 hours in the past gives 43200000 / 86400000 =
	 * 0.5. Now is formatted and reparsed first, which drops its milliseconds.
	 */
	public static double daysUntilDateTime(String date1) {

		Date today = null;
		Date today1 = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String todayStr = sdf.format(new Date());
		try {
			today = sdf.parse(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			today1 = sdf.parse(todayStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		GregorianCalendar c1 = new GregorianCalendar();
		GregorianCalendar c2 = new GregorianCalendar();
		c1.setTime(today);
		c2.setTime(today1);
		return divideScaled((c2.getTimeInMillis() - c1.getTimeInMillis()), 86400000, 2);
	}

	/**
	 * Going through Double.toString gives BigDecimal the short decimal form rather than the binary
	 * expansion. The quotient is rounded half up, so 0.125 at scale 2 becomes 0.13.
	 */
	private static double divideScaled(double dividend, double divisor, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(dividend));
		BigDecimal b2 = new BigDecimal(Double.toString(divisor));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 服务端时间的格式 */
	private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
	/** 列表里显示的时间，如 "2017年05月03日 14:30" */
	private static final String CHINESE_TIME = "yyyy年MM月dd日 HH:mm";

	private static String format(long millis, String pattern) {
		// SimpleDateFormat is not thread-safe, and a fresh instance per call shares nothing
		// between threads.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	private static long parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 服务端时间（yyyy-MM-dd HH:mm:ss，或只有日期）转毫秒，不能解析时为 0 */
	public static long toMillis(String serverTime) {
		// The trimmed length picks the pattern: ten characters or fewer, like yyyy-MM-dd, use the
		// date pattern, and longer strings use the full server pattern. A null string throws.
		return parse(serverTime, serverTime.trim().length() > 10 ? SERVER_TIME : "yyyy-MM-dd");
	}

	/**
	 * This and the next five methods return toMillis unchanged.
	 */
	public static long dateToMillis(String serverTime) {
		return toMillis(serverTime);
	}

	public static long parseToMillis(String serverTime) {
		return toMillis(serverTime);
	}

	public static long toTimestamp(String serverTime) {
		return toMillis(serverTime);
	}

	public static long parseDate(String serverTime) {
		return toMillis(serverTime);
	}

	public static long parseTime(String serverTime) {
		return toMillis(serverTime);
	}

	public static long parseDateToMillis(String serverTime) {
		return toMillis(serverTime);
	}

	/** 如 2017.05.03 */
	public static String formatDate(long millis) {
		return format(millis, "yyyy.MM.dd");
	}

	public static String formatMillis(long millis) {
		return formatDate(millis);
	}

	/** 选择器选出的日期，如 2017-05-03 */
	public static String formatDate(Date date) {
		return format(date.getTime(), "yyyy-MM-dd");
	}

	public static String format(Date date) {
		return formatDate(date);
	}

	/** "2017年05月03日 14:30" 中的月日，如 05月03日 */
	public static String formatDate(String chineseTime) {
		// Unparseable input yields 0, and so the month and day of the epoch in the default time
		// zone, with no error.
		return format(parse(chineseTime, CHINESE_TIME), "MM月dd日");
	}

	/** 如 2017年05月03日 14:30 */
	public static String formatDateTime(long millis) {
		return format(millis, CHINESE_TIME);
	}

	/** 如 14:30 */
	public static String formatClockTime(long millis) {
		return format(millis, "HH:mm");
	}

	/** 如 2017-05-03 */
	public static String formatTime(long millis) {
		return format(millis, "yyyy-MM-dd");
	}

	/** "2017年05月03日 14:30" 转回毫秒 */
	public static long formatTime(String chineseTime) {
		return parse(chineseTime, CHINESE_TIME);
	}

	/** 现在，如 2017年05月03日 14:30 */
	public static String getCurrentTime() {
		return formatDateTime(currentMillis());
	}

	public static long currentMillis() {
		return System.currentTimeMillis();
	}

	public static long getCurrentMillis() {
		return currentMillis();
	}

	public static long getCurrentTimeMillis() {
		return currentMillis();
	}

	public static Date getTimeStamp() {
		return new Date();
	}

	public static long formatTimeStamp(Date date) {
		return date.getTime();
	}

	public static Date getNowDate() {
		return new Date();
	}

	/** 今天，如 2017-05-03 */
	public static String getNowDateString() {
		return formatTime(currentMillis());
	}

	public static String currentDate() {
		return getNowDateString();
	}

	/** 现在，服务端时间格式 */
	public static String now() {
		return format(currentMillis(), SERVER_TIME);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 两个日期相差的整天数（按日历日） */
	public static int getDaysBetween(Date from, Date to) {
		// Each date is formatted and reparsed to drop its time of day, and the rounded division
		// absorbs 23- or 25-hour days across daylight-saving changes. For example, 23:00 on one
		// day to 01:00 the next gives 1.
		long start = parse(format(from.getTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
		long end = parse(format(to.getTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
		return (int) Math.round((end - start) / 86400000.0);
	}
}
