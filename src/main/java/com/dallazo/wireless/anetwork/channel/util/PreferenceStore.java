/*
 * Holds one process-wide SharedPreferences for the library, set up on the first init that has a
 * Context. Until then, getLong gives -1 and putLong does nothing.
 */
package com.dallazo.wireless.anetwork.channel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络库的持久化配置（SharedPreferences），NetContext.init时初始化
 */
public class PreferenceStore {
    private static final String NAME = "anetwork_preference";
    private static SharedPreferences preferences;

    public static synchronized void init(Context context) {
        // Only the first call with a non-null context takes effect; later calls keep the store
        // that is already open.
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    /** -1 when nothing is stored or the store is not set up. */
    public static long getLong(String key) {
        return preferences == null ? -1 : preferences.getLong(key, -1);
    }

    public static void putLong(String key, long value) {
        if (preferences != null) {
            // apply writes in the background, so a getLong right after it still sees the new value
            // in memory.
            preferences.edit().putLong(key, value).apply();
        }
    }
}
