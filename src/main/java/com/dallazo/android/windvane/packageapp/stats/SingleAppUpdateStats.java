/*
 * Tracks one app package's update attempt and reports it to MonitorReporter under monitor id
 * 15303. startUpdate clears state and records the start time, package name and update type.
 * onUpdateSuccess or onUpdateFailure then increments the matching counter on the
 * GlobalConfigManager singleton and reports the package name, duration, status and error details.
 * Either outcome method reports whatever the fields hold, so they rely on startUpdate having run
 * first for the current attempt.
 */
package com.dallazo.android.windvane.packageapp.stats;

import com.dallazo.android.windvane.monitor.MonitorReporter;
import com.dallazo.android.windvane.packageapp.zipapp.GlobalConfigManager;
import com.dallazo.android.windvane.util.LogUtil;

import java.util.Locale;

public class SingleAppUpdateStats {
    String logTag = "PackageApp-SingleAppUtData";
    int monitorId = 15303;


    public long downloadStartTime = 0;
    public long downloadEndTime = 0;
    public long updateEndTime = 0;
    public int updateStatus = 0;
    public int updateType = 0;

    public int errorType = 0;
    public String errorMessage = null;

    public String packageName;

    public void startUpdate(long startTime, String packageId, int type) {
        // reset must run before the assignments below, or it would wipe the values they set.
        reset();
        downloadStartTime = startTime;
        packageName = packageId;
        updateType = type;
    }

    public void onUpdateSuccess(long endTime) {
        updateEndTime = endTime;
        // Status 1 marks success; the failure path never changes it, so a failed attempt after
        // startUpdate reports 0.
        updateStatus = 1;
        // The shared counter is incremented before reporting, so the log below prints a total that
        // includes this success.
        GlobalConfigManager.getInstance().successCount += 1;

        MonitorReporter.report(monitorId,
                packageName,
                totalDuration(),
                updateStatusText(),
                errorInfo());

        LogUtil.logDebug(logTag, "[" + packageName + "]update Success time:" + totalDuration() +
                ";total count:[" + GlobalConfigManager.getInstance().successCount + "]");
    }

    /**
     * The parameters shadow the fields, hence the explicit this. updateEndTime stays unset, so the
     * reported duration covers only a download that has finished.
     */
    public void onUpdateFailure(int errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;

        GlobalConfigManager.getInstance().failedCount += 1;

        MonitorReporter.report(monitorId,
                packageName,
                totalDuration(),
                updateStatusText(),
                errorInfo());

        LogUtil.logDebug(logTag, "[" + packageName + "]update failed " +
                "error message" + errorInfo()[0] +
                ";total count:[" + GlobalConfigManager.getInstance().failedCount + "]");
    }

    private String totalDuration() {
        long duration = 0;

        long downloadDuration = downloadEndTime > 0 ? downloadEndTime - downloadStartTime : 0;
        // Update time runs from download end (or from download start if the download never ended),
        // and an end time that was never set counts as zero duration. With all three set the sum is updateEndTime -
        // downloadStartTime. For example, start 100, download end 300 and update end 700 give 200
        // + 400 = 600.
        long updateDuration = updateEndTime > 0
                ? updateEndTime - (downloadEndTime > 0 ? downloadEndTime : downloadStartTime) : 0;

        duration = downloadDuration + updateDuration;

        return String.format(Locale.getDefault(), "%d", (duration));
    }

    private String updateStatusText() {
        return String.format(Locale.getDefault(), "%d", updateStatus);
    }

    private String[] errorInfo() {
        // Same layout as AppUpdateStats' error string plus updateType; a message that is still
        // null after reset prints as "null".
        String str = "{" +
                "downloadTime=" +
                (downloadEndTime > 0 ? downloadEndTime - downloadStartTime : 0) +
                ",updateType=" +
                updateType +
                ",errorType=" +
                errorType +
                ",errorMessage=" +
                errorMessage +
                "}";

        return new String[]{str};
    }

    /**
     * packageName is not cleared here and keeps its value until the next startUpdate overwrites
     * it.
     */
    private void reset() {
        downloadStartTime = 0;
        downloadEndTime = 0;
        updateEndTime = 0;
        updateStatus = 0;
        updateType = 0;

        errorType = 0;
        errorMessage = null;
    }
}
