// Replacement of the mtop SDK's TBSdkLog: the SDK's log calls, written to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable
    }

    private final String tag;
    private final StringBuilder message = new StringBuilder();

    public TBSdkLog(String tag) {
        this.tag = tag;
    }

    public TBSdkLog append(Object part) {
        message.append(part);
        return this;
    }

    public void d() {
        d(tag, message.toString());
    }

    public static boolean isPrintLog() {
        return Log.isLoggable("mtopsdk", Log.DEBUG);
    }

    public static boolean isLogEnable(LogEnable level) {
        return level == LogEnable.ErrorEnable || isPrintLog();
    }

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(msg), t);
    }
}
