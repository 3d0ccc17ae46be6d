/*
 * In-memory global config holding the version, the online version being applied, a last error and
 * the apps by name.
 */
package com.dallazo.android.windvane.packageapp.zipapp.data;

import java.util.Hashtable;

/**
 * 小包总控配置：配置版本与各应用。systemTime 为正在应用的线上版本，保存后成为 version。
 */
public class GlobalConfig {

    public String version;
    public String systemTime;
    public int resultCode;
    public String errorMsg;
    private Hashtable<String, AppConfig> apps = new Hashtable<String, AppConfig>();

    public boolean isValid() {
        // A null or blank version is invalid, so a new GlobalConfig starts invalid.
        return version != null && version.trim().length() > 0;
    }

    public Hashtable<String, AppConfig> getApps() {
        return apps;
    }

    public void putApp(AppConfig app) {
        if (app != null && app.name != null) {
            // Entries without a name are dropped; a repeated name replaces the earlier app.
            apps.put(app.name, app);
        }
    }

    public AppConfig getApp(String name) {
        return name == null ? null : apps.get(name);
    }

    /**
     * 线上版本已取到但还没保存
     */
    public boolean isUpdating() {
        // With systemTime B and version A this is true until persistState sets version to B.
        return systemTime != null && !systemTime.equals(version);
    }

    public void setError(int resultCode, String errorMsg) {
        this.resultCode = resultCode;
        this.errorMsg = errorMsg;
    }
}
