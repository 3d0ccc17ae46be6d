package com.lanrorel.framework.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	/**
	 * Whole days from today to a date given as yyyyMMdd or starting with yyyy-MM-dd, e.g.
	 * "2020-01-05 10:00" becomes "20200105"; negative for past dates.
	 */
	public static double daysUntilDate(String date1) {
		
		Date today = null;
		Date today1 = null;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String todayStr = sdf.format(new Date());
		// Only strings longer than 10 are trimmed, so a bare "2020-01-05" stays and fails to
		// parse.
		if (date1.length() > 10) {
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
		// Long division truncates toward zero; a daylight-saving day of 23 hours yields one day
		// less.
		return (c2.getTimeInMillis() - c1.getTimeInMillis()) / 86400000;
	}

	/**
	 * Days elapsed since the given yyyy-MM-dd HH:mm:ss time, rounded to two decimals; e.g. 36
	 * hours ago gives 1.5.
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

	private static double divideScaled(double dividend, double divisor, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Going through Double.toString avoids binary-fraction noise in the BigDecimal.
		BigDecimal b1 = new BigDecimal(Double.toString(dividend));
		BigDecimal b2 = new BigDecimal(Double.toString(divisor));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
