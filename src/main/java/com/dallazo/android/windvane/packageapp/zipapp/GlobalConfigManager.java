/*
 * Keeps one process-wide GlobalConfig, read from the saved apps.json on first use and replaced on
 * each save, and builds the config and file-list URLs from the API server. Changes go through
 * persistState, which updates the cached config under the class lock. It then writes the config
 * back through ConfigParser and PackageAppStorage, either inline or on SingleThreadExecutor. The
 * singleton also carries AppUpdateStats update statistics and mirrors the cached version in
 * configVersion.
 */
package com.dallazo.android.windvane.packageapp.zipapp;

import android.net.Uri;

import com.dallazo.android.windvane.config.GlobalConfig2;
import com.dallazo.android.windvane.packageapp.stats.AppUpdateStats;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.GlobalConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.PackageManifest;
import com.dallazo.android.windvane.packageapp.zipapp.utils.ConfigParser;
import com.dallazo.android.windvane.thread.SingleThreadExecutor;
import com.dallazo.android.windvane.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小包总控配置：内存中的一份（首次使用时从文件读出）与保存；同时是一次全局更新的统计
 */
public class GlobalConfigManager extends AppUpdateStats {

    private static final String TAG = "PackageApp-GlobalConfigManager";

    private static GlobalConfigManager instance;
    /**
     * Static cache shared by all callers, read and replaced inside the synchronized static
     * methods.
     */
    private static GlobalConfig globalConfig;

    /**
     * Tracks the cached config's version: set on first load and on every save.
     */
    public String configVersion;
    public long lastConfigTime;
    private long lastSilentUpdateTime;

    public static synchronized GlobalConfigManager getInstance() {
        if (instance == null) {
            instance = new GlobalConfigManager();
        }
        return instance;
    }

    /**
     * 总控配置地址
     */
    public static String getConfigUrl() {
        // For an API server S this is S/wvapp/apps.json.
        return server().appendPath("wvapp").appendPath("apps.json").build().toString();
    }

    /**
     * 应用 name 第 versionNumber 版的文件清单地址
     */
    public static String buildPatchUrl(String name, long versionNumber) {
        // Name home with version number 12 gives S/wvapp/home/12/appres.json.
        return server().appendPath("wvapp").appendPath(name).appendPath(String.valueOf(versionNumber))
                .appendPath("appres.json").build().toString();
    }

    private static Uri.Builder server() {
        String server = GlobalConfig2.getInstance().getApiServer();
        // A null server is parsed as an empty string, because Uri.parse does not accept null.
        return Uri.parse(server == null ? "" : server).buildUpon();
    }

    /**
     * 从不返回 null；没有保存过时是一份无效（无版本）的空配置
     */
    public static synchronized GlobalConfig getGlobalConfig() {
        if (globalConfig == null) {
            // A missing or unparsable file falls back to an empty GlobalConfig with a null
            // version, which isValid rejects.
            globalConfig = loadGlobalConfig(false);
            if (globalConfig == null) {
                globalConfig = new GlobalConfig();
            }
            getInstance().configVersion = globalConfig.version;
        }
        return globalConfig;
    }

    public static GlobalConfig loadGlobalConfig(boolean preinstall) {
        // Parsed as local, so each app's saved status is kept; preinstall reads
        // preinstall/apps.json instead of the root file.
        return ConfigParser.parseGlobalConfig(PackageAppStorage.getInstance().readGlobalConfigText(preinstall), false);
    }

    public static synchronized void saveGlobalConfig(GlobalConfig config) {
        if (config != null) {
            // The saved object becomes the cache, so later getGlobalConfig calls see it without
            // rereading the file.
            globalConfig = config;
            getInstance().configVersion = config.version;
            PackageAppStorage.getInstance().saveGlobalConfigText(ConfigParser.toJson(config));
        }
    }

    /**
     * 记下应用 app 的状态、把 systemTime 作为配置版本，并保存（sync 为 false 时在后台保存）
     */
    public static void persistState(AppConfig app, String systemTime, boolean sync) {
        final GlobalConfig config = getGlobalConfig();
        // Changes happen under the same class lock as the synchronized load and save; putApp
        // ignores a null app, so persistState(null, null, ...) only saves.
        synchronized (GlobalConfigManager.class) {
            config.putApp(app);
            if (systemTime != null) {
                config.version = systemTime;
            }
        }
        Runnable save = new Runnable() {
            @Override
            public void run() {
                saveGlobalConfig(config);
            }
        };
        if (sync) {
            save.run();
        } else {
            // The background save serializes the config as it stands when the task runs, including
            // any later changes to the same object.
            SingleThreadExecutor.getInstance().execute(save);
        }
    }

    /**
     * 报告更新结果：failedApp 为 null 时为一次全局更新完成
     */
    public static void notifyUpdate(AppConfig failedApp, String configVersion, boolean preinstall) {
        if (failedApp != null) {
            // The failed app's own statistics receive its stored resultCode and errorMsg;
            // configVersion is used only for the log line in the other branch.
            failedApp.onUpdateFailure(failedApp.resultCode, failedApp.errorMsg);
        } else {
            getInstance().endUpdate(System.currentTimeMillis());
            LogUtil.logInfo(TAG, "update finished, config version " + configVersion + (preinstall ? " (preinstall)" : ""));
        }
    }

    /**
     * 应用包中的 manifest.json，没有或无法解析时返回 null
     */
    public static PackageManifest loadManifest(AppConfig app) {
        byte[] data = PackageAppStorage.getInstance().load(app, "manifest.json", false);
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(data, "utf-8"));
            PackageManifest manifest = new PackageManifest();
            // Missing keys default to 0, so an app without them is not marked enabled.
            manifest.enabled = json.optInt("enabled", 0);
            manifest.loadingMode = json.optInt("loadingMode", 0);
            return manifest;
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            LogUtil.logWarn(TAG, "loadManifest " + app.name + " fail: " + e.getMessage());
            return null;
        }
    }

    public AppConfig getAppConfig(String name) {
        return getGlobalConfig().getApp(name);
    }

    public void saveAppConfig(AppConfig app) {
        // Saved in the background without changing the config version.
        persistState(app, null, false);
    }

    /**
     * 正在静默更新（已取到新的线上配置，还未全部应用）
     */
    public boolean hasSilentUpdate() {
        // True while a fetched online version (systemTime) differs from the saved version.
        return getGlobalConfig().isUpdating();
    }

    public void setLastSilentUpdateTime(long time) {
        lastSilentUpdateTime = time;
    }
}
