/*
 * Plain data holder for an app's metadata as read from its app.conf or from stored preferences;
 * every field is read and written only through its getter and setter, with no checks. AppContainer
 * builds on it, using host and secure to derive URLs and directories.
 */
package com.dallazo.android.windvane.app;

/**
 * App basic info. contain download info.
 */
public class AppInfo {

    // app 下载url(APK、app.zip包等等)
    private String downloadUrl;

    // app host (根目录)
    private String host;
    /**
     * Chooses https over http when AppContainer builds the app's base URL; false unless set.
     */
    private boolean secure;

    // app os version(like android_2.3.0)
    private String osVersion;

    // app 序列号
    private int seqId;

    // app name
    private String name;

    // app version(like 1.0.0)
    private String version;

    // 发布时间
    private String time;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * ConfigStorage saves this under the key seqId and restores 0 when it is absent.
     */
    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
