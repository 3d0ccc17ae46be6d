/*
 * Global switches: the active IM style type and two debug flags.
 */
package com.im;

public class Config {
	public static int CURRENT_TYPE = Constant.WANGXIN_TYPE;

	public static boolean IS_DEBUG = true;

	public static boolean isDebug() {
		return false;
	}
}
