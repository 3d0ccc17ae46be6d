/*
 * Two device queries: the debuggable flag of the running app, read through the shared application
 * context, and the front camera index, looked up by device model in Util.
 */
package com.taobao.av.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.im.Util;
import com.lanrorel.MyApplication;

public class SystemUtil {

    /**
     * 当前应用是否为可调试包（调试日志只在此时输出）
     */
    public static boolean isApkDebugable() {
        Context context = MyApplication.context;
        // Returns false while the shared context is still null.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 前置摄像头索引，个别机型前后相反
     */
    public static int getCameraFacingFront() {
        return Util.getCameraFacingFront(Build.MODEL);
    }
}
