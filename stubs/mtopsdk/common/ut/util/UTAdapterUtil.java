// Plain stand-in for the mtop SDK's analytics adapter: events are written to the log only.
package mtopsdk.common.ut.util;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

public class UTAdapterUtil {

    public static void commit(String page, int eventId, Object arg1, String arg2, String arg3, Map<String, String> args) {
        TBSdkLog.d("mtopsdk.UTAdapterUtil", page + " " + getCommitInfo(eventId, arg1, arg2, arg3, args));
    }

    public static String getCommitInfo(int eventId, Object arg1, String arg2, String arg3, Map<String, String> args) {
        return "eventId=" + eventId + ", arg1=" + arg1 + ", arg2=" + arg2 + ", arg3=" + arg3 + ", args=" + args;
    }
}
