/*
 * Compares the running API level with Froyo and Gingerbread; each check is true on that release
 * and on any later one.
 */
package framework.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class SdkLevel {

    private SdkLevel() {
        throw new AssertionError();
    }

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
