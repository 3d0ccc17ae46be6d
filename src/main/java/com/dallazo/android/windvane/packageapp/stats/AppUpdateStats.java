/*
 * Collects timings and counters for one run of the whole package update and sends them to
 * MonitorReporter under monitor id 15305. startDownload clears all state and stamps both start
 * times. endUpdate stamps the end time, marks the run finished and reports. recordError stores an
 * error and reports at any point. Both reports send the same four formatted values, while the
 * debug logs print the counters held by the GlobalConfigManager singleton.
 */
package com.dallazo.android.windvane.packageapp.stats;

import com.dallazo.android.windvane.monitor.MonitorReporter;
import com.dallazo.android.windvane.packageapp.zipapp.GlobalConfigManager;
import com.dallazo.android.windvane.util.LogUtil;

import java.util.Locale;

public class AppUpdateStats {
    String logTag = "PackageApp-AppsUtData";
    int monitorId = 15305;
    String appName = "ALL_APP";

    public long downloadStartTime = 0;
    public long downloadEndTime = 0;
    public long updateStartTime = 0;
    public long updateEndTime = 0;

    public int updated = 0;

    public int successCount = 0;
    public int failedCount = 0;

    public int errorType = 0;
    public String errorMessage = "";

    /**
     * Resetting first means a new run never inherits counts or errors from the previous one;
     * download and update share the same start time.
     */
    public void startDownload(long startTime) {
        reset();
        downloadStartTime = startTime;
        updateStartTime = startTime;
    }

    public void endUpdate(long endTime) {
        updateEndTime = endTime;
        // Setting updated to 1 is what lets totalTimeText include the durations, so it must happen
        // before the report below.
        updated = 1;

        MonitorReporter.report(monitorId,
                successCountText(),
                totalTimeText(),
                failedCountText(),
                errorInfo());

        LogUtil.logDebug(logTag, "[" + appName + "]failed count:[" + GlobalConfigManager.getInstance().failedCount + "]" +
                "success count:[" + GlobalConfigManager.getInstance().successCount + "]");

        LogUtil.logDebug(logTag, "[" + appName + "]" + "(" + totalTimeText() + ")");
    }

    /**
     * Reports at once without setting updated, so an error before endUpdate reports a total time
     * of 0.
     */
    public void recordError(int type, String msg) {
        errorType = type;
        errorMessage = msg;

        MonitorReporter.report(monitorId,
                successCountText(),
                totalTimeText(),
                failedCountText(),
                errorInfo());

        LogUtil.logDebug(logTag, "[" + appName + "]failed count:[" + GlobalConfigManager.getInstance().failedCount + "]" +
                "success count:[" + GlobalConfigManager.getInstance().successCount + "]");
    }

    private String successCountText() {
        // Reports all attempts, successes plus failures; for example, 3 successes and 1 failure
        // give "4".
        return String.format(Locale.getDefault(), "%d", (successCount + failedCount));
    }

    private String totalTimeText() {
        long totalTime = 0;
        // durations only count once the update has finished
        if (updated == 1) {
            // Example: download 100 to 300 and update 100 to 700 give 200 + 600 = 800.
            totalTime += downloadEndTime - downloadStartTime;
            totalTime += updateEndTime - updateStartTime;
        }

        return String.format(Locale.getDefault(), "%d", (totalTime));
    }

    private String failedCountText() {
        return String.format(Locale.getDefault(), "%d", failedCount);
    }

    private String[] errorInfo() {
        // downloadTime stays 0 until downloadEndTime is above 0; the message is concatenated as
        // is, so a null message prints as "null". The single string is wrapped in a one-element
        // array for the report's last argument.
        String str = "{" +
                "downloadTime=" +
                (downloadEndTime > 0 ? downloadEndTime - downloadStartTime : 0) +
                ",errorType=" +
                errorType +
                ",errorMessage=" +
                errorMessage +
                "}";

        return new String[]{str};
    }

    private void reset() {
        downloadStartTime = 0;
        downloadEndTime = 0;
        updateStartTime = 0;
        updateEndTime = 0;
        updated = 0;
        successCount = 0;
        failedCount = 0;
        errorType = 0;
        errorMessage = "";
    }
}
