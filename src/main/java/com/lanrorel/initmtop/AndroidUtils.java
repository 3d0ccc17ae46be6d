/*
 * Static helpers that reach Android services: named private SharedPreferences, an external-storage
 * mount check, and reading a Properties file out of the app's assets. getPrefs and
 * loadAssetProperties both go through the shared static MyApplication.context, so it has to be set
 * before either is called.
 */
package com.lanrorel.initmtop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lanrorel.MyApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * 关于android的工具类
 * 
 */
public final class AndroidUtils{




    /**
     * Returns the SharedPreferences with the given name.
     */
    public static SharedPreferences getPrefs(String name) {
        return MyApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns whether the SDCard is mounted.
     */
    public static boolean isSdCardMounted() {
        final String state = Environment.getExternalStorageState();
        // The emptiness check runs first, so equals is never called on a null state.
        return StringUtils2.isNotEmpty(state) && state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 加载assets目录下的属性文件
     */
    public static Properties loadAssetProperties(String path) {

        if (StringUtils2.isNotEmpty(path)) {

            Properties props = null;
            try {

                InputStream is = MyApplication.context.getAssets().open(path);

                // Properties are loaded only when the asset stream supports mark; any other stream
                // falls through and the method returns null.
                if (null != is && is.markSupported()) {
                    props = new Properties();
                    props.load(is);
                    return props;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returns null if opening the asset threw. If load threw midway, it returns the
                // Properties object that was already created, which may be partly filled.
                return props;
            }
        }

        return null;
    }


}
