/*
 * Three shared string key constants, held in an abstract class that cannot be instantiated
 * directly.
 */
package com.lanrorel.framework;

public abstract class StatusBarKeys {
    public static final String PREFERENCE_STATUS_COLOR = "perference_status_color";
    public static final String STATUS_COLOR = "status_color";
    public static final String STATUS_ALPHA = "status_alpha";
}
