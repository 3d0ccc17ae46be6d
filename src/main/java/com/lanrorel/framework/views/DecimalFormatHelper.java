/*
 * Builds a DecimalFormat that always rounds toward negative infinity, so with pattern "0.00" the
 * value 1.239 gives 1.23 and -1.231 gives -1.24.
 */
package com.lanrorel.framework.views;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalFormatHelper {

	/**
	 * One instance is shared by every caller and is reconfigured on each call, so formats returned
	 * earlier also switch to the newest pattern.
	 */
	private static DecimalFormat decimalFormat = null;
	
	/**
	 * 获取DecimalFormat 一直向下取值
	 */
	public static DecimalFormat getFloorFormat(String formatText)
	{
		if (decimalFormat == null) {
			decimalFormat = new DecimalFormat();
		}
		decimalFormat.setRoundingMode(RoundingMode.FLOOR);
		decimalFormat.applyPattern(formatText);
		return decimalFormat;
	}
	
}
