/*
 * One app entry of the global config, also carrying its single-update statistics.
 * ConfigParser.toJson writes only name, version, versionNumber, url, windVaneVersion,
 * downloadPolicy, locked and status.
 */
package com.dallazo.android.windvane.packageapp.zipapp.data;

import com.dallazo.android.windvane.packageapp.stats.SingleAppUpdateStats;

/**
 * 总控配置中的一个应用，同时记录它这一次更新的统计
 */
public class AppConfig extends SingleAppUpdateStats {

    public String name;
    public String version = "";
    public long versionNumber;
    /** 整包下载地址 */
    public String url;
    /**
     * Kept when read from the saved file, but set to 0 when parsed from the online config.
     */
    public int status;
    /** 应用要求的最低SDK版本 */
    public String windVaneVersion = "";
    public int downloadPolicy;
    /**
     * Set by setError and passed to onUpdateFailure by GlobalConfigManager.notifyUpdate.
     */
    public int resultCode;
    public String errorMsg;
    public boolean locked;
    public long lastUpdateTime;
    public long installTime;
    /** 本次更新的目标版本号 */
    public String targetVersion;

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setError(int resultCode, String errorMsg) {
        this.resultCode = resultCode;
        this.errorMsg = errorMsg;
    }
}
