/*
 * Stores simple values in one private SharedPreferences file named share_data. put and get choose
 * the typed editor method or getter from the runtime class of the value or the default. Every
 * write goes through EditorCompat, which calls apply() when the Editor class has it and commit()
 * otherwise.
 */
package com.lanrorel.tools.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefsUtils {

    public static final String PREFS_NAME = "share_data";

    /**
     * 基本类型值的持久化
     */
    public static void put(Context ctx, String key, Object value) {
        // Types outside the five handled ones are stored as their toString, so a Double 1.5 is
        // saved as the string "1.5" and must be read back with a String default. A null value
        // matches no branch and throws at toString.
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.apply(editor);
    }

    /**
     * 基本类型值的检索
     */
    public static Object get(Context ctx, String key, Object defaultObj) {
        // The default's runtime type picks the getter, so it must match the type the key was
        // stored with; SharedPreferences throws ClassCastException on a mismatch. A null default,
        // or one of another type, returns null without reading. For example, get(ctx,
        // "policy_type", "") returns the stored string or "".
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (defaultObj instanceof String) {
            return prefs.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return prefs.getLong(key, (Long) defaultObj);
        } else {
            return null;
        }
    }

    /**
     * 移除某一键值
     */
    public static void remove(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        EditorCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains2(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll2(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Returns every stored entry keyed by name, with each value in its stored type.
        return prefs.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class EditorCompat {
        /**
         * Looked up once when the nested class initializes; stays null when Editor has no public
         * apply().
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        private static Method findApplyMethod() {
            Method localMethod = null;
            try {
                localMethod = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException localNoSuchMethodException) {
            }
            return localMethod;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // apply() writes to disk asynchronously, while commit() below writes synchronously
                // and its boolean result is ignored.
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {// ignore
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply() is missing or its reflective call threw.
            editor.commit();
        }
    }
}
