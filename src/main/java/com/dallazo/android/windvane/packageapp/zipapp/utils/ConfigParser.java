/*
 * Converts the global config and app file lists between JSON text and the data classes. The global
 * config goes both ways through toJson and parseGlobalConfig, while file lists are only parsed. A
 * structural JSON error makes a parse log and return null instead of a partial result.
 */
package com.dallazo.android.windvane.packageapp.zipapp.utils;

import com.dallazo.android.windvane.packageapp.zipapp.data.AppConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppResConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppResConfig.AppResFile;
import com.dallazo.android.windvane.packageapp.zipapp.data.GlobalConfig;
import com.dallazo.android.windvane.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 小包配置的JSON：
 * 总控 {"v":版本,"apps":{名字:{"v":版本,"vn":版本号,"url":整包地址,"wv":最低SDK版本,"policy":下载策略,"lock":0/1,"status":状态}}}，
 * 文件清单 {"files":{应用内路径:{"url":下载地址,"hash":校验值}}}。线上配置中的 status 不采用。
 */
public class ConfigParser {

    private static final String TAG = "PackageApp-ConfigParser";

    /**
     * Null content gives null, the same as malformed JSON.
     */
    public static GlobalConfig parseGlobalConfig(String content, boolean online) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            GlobalConfig config = new GlobalConfig();
            // A missing v leaves version null, so the config is invalid.
            config.version = json.optString("v", null);
            JSONObject apps = json.optJSONObject("apps");
            if (apps != null) {
                for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
                    String name = it.next();
                    // An app whose value is not an object throws and fails the whole parse.
                    JSONObject a = apps.getJSONObject(name);
                    AppConfig app = new AppConfig();
                    app.name = name;
                    app.version = a.optString("v", "");
                    app.versionNumber = a.optLong("vn", 0L);
                    app.url = a.optString("url", null);
                    app.windVaneVersion = a.optString("wv", "");
                    app.downloadPolicy = a.optInt("policy", 0);
                    app.locked = a.optInt("lock", 0) != 0;
                    app.status = online ? 0 : a.optInt("status", 0);
                    config.putApp(app);
                }
            }
            return config;
        } catch (JSONException e) {
            LogUtil.logWarn(TAG, "parseGlobalConfig fail: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(GlobalConfig config) {
        JSONObject json = new JSONObject();
        try {
            // org.json's put removes a key whose value is null, so a null version or url is left
            // out and reads back as null.
            json.put("v", config.version);
            JSONObject apps = new JSONObject();
            for (AppConfig app : config.getApps().values()) {
                apps.put(app.name, new JSONObject().put("v", app.version).put("vn", app.versionNumber)
                        .put("url", app.url).put("wv", app.windVaneVersion).put("policy", app.downloadPolicy)
                        .put("lock", app.locked ? 1 : 0).put("status", app.status));
            }
            json.put("apps", apps);
        } catch (JSONException ignored) {
        }
        // A JSONException, which put raises for a null key, is swallowed, and the JSON built so
        // far is returned.
        return json.toString();
    }

    public static AppResConfig parseAppResConfig(String content, boolean online) {
        if (content == null) {
            return null;
        }
        try {
            // The files object is required; without it the parse fails and returns null.
            JSONObject files = new JSONObject(content).getJSONObject("files");
            AppResConfig config = new AppResConfig();
            for (Iterator<String> it = files.keys(); it.hasNext(); ) {
                String path = it.next();
                JSONObject f = files.getJSONObject(path);
                AppResFile file = new AppResFile();
                file.path = path;
                // A file without url gets a null fileName, and a missing hash becomes an empty
                // string.
                file.fileName = f.optString("url", null);
                file.hash = f.optString("hash", "");
                config.files.put(path, file);
            }
            return config;
        } catch (JSONException e) {
            // online changes only the log message.
            LogUtil.logWarn(TAG, "parseAppResConfig fail (" + (online ? "online" : "local") + "): " + e.getMessage());
            return null;
        }
    }
}
