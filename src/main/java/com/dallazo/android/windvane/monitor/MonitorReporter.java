/*
 * Writes monitor records and failures to the SDK log.
 */
package com.dallazo.android.windvane.monitor;

import com.dallazo.android.windvane.util.LogUtil;

import java.util.Arrays;

/**
 * 监控数据的出口：没有接入统计服务，记录到SDK日志
 */
public class MonitorReporter {

    private static final String TAG = "WVMonitor";

    public static void report(int monitorId, String arg1, String arg2, String arg3, String[] args) {
        // report(15301, u, "120", "1", null) logs "[15301] u,120,1"; any extra args are appended
        // directly after it as "[a, b]".
        LogUtil.logInfo(TAG, "[" + monitorId + "] " + arg1 + "," + arg2 + "," + arg3
                + (args == null ? "" : Arrays.toString(args)));
    }

    public static void commitFail(int monitorId, String module, String point, String msg) {
        commitFail(monitorId, module, point, msg, null);
    }

    public static void commitFail(int monitorId, String module, String point, String msg, String[] args) {
        // Logged at warn level as "[id] fail module|point|msg", followed by any args.
        LogUtil.logWarn(TAG, "[" + monitorId + "] fail " + module + "|" + point + "|" + msg
                + (args == null ? "" : Arrays.toString(args)));
    }
}
