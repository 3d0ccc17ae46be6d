// Plain stand-in for the mtop SDK's analytics adapter: events are written to the log only.
package mtopsdk.common.util;

public class UTAdapter {

    public static void commit(String page, int eventId, Object arg1, Object arg2, Object arg3, String ext) {
        TBSdkLog.d("mtopsdk.UTAdapter", page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + ext);
    }
}
