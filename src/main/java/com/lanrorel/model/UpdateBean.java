/*
 * Carries only the latest version name as a single string, null until set.
 */
package com.lanrorel.model;

/**
 * 应用最新版本信息
 */
public class UpdateBean {
    private String versionName;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
