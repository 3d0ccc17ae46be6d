/*
 * Routes update lifecycle events to statistics calls. eventId 1 acts on the GlobalConfigManager
 * singleton, while 2, 3 and 4 act on an AppConfig passed as source. A success starts timing with
 * the current clock time. A failure records the PackageResultCode for that stage together with
 * msg.
 */
package com.dallazo.android.windvane.packageapp.stats;

import com.dallazo.android.windvane.packageapp.zipapp.GlobalConfigManager;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.PackageResultCode;

public class UpdateEventReporter {

    // eventId 1 concerns the global update; 2, 4 and 3 concern a single app passed as source
    public static void dispatchEvent(int eventId, Object source, boolean success, String msg) {
        if (eventId == 1) {
            if (!success) {
                // A failed global start reports ERR_MODULE_START without starting any timing.
                GlobalConfigManager.getInstance().recordError(PackageResultCode.ERR_MODULE_START, msg);
            } else {
                GlobalConfigManager.getInstance().startDownload(System.currentTimeMillis());
            }
        } else if (eventId == 2) {
            // A null source or one that is not an AppConfig is ignored without error.
            if (source != null && source instanceof AppConfig) {
                AppConfig appConfig = (AppConfig) source;
                if (!success) {
                    appConfig.onUpdateFailure(PackageResultCode.ERR_DOWNLOAD, msg);
                } else {
                    // Update type 2 marks a start from this event; event 4 passes 1 instead.
                    appConfig.startUpdate(System.currentTimeMillis(), appConfig.getName(), 2);
                }
            }
        } else if (eventId == 4) {
            if (source != null && source instanceof AppConfig) {
                AppConfig appConfig = (AppConfig) source;
                if (!success) {
                    appConfig.onUpdateFailure(PackageResultCode.ERR_UPDATE_COMMAND, msg);
                } else {
                    appConfig.startUpdate(System.currentTimeMillis(), appConfig.getName(), 1);
                }
            }
        } else if (!success && eventId == 3) {
            if (source != null && source instanceof AppConfig) {
                AppConfig appConfig = (AppConfig) source;
                appConfig.onUpdateFailure(PackageResultCode.ERR_UNZIP, msg);
            }
        }
    }
}
