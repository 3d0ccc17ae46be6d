/*
 * Gives the current time as text in a fixed pattern and a fixed locale, so the result does not
 * follow the device's locale settings.
 */
package com.lanrorel.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串工具。
 */
public class TimeUtils {

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss。
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
