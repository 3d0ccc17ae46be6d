/*
 * Drives the app update flow. checkUpdate stores the current app, the listener and the mode, then
 * queues a ConfigDownloader with token 6 on TaskExecutor. Its callback runs on the worker thread:
 * it parses the response and compares the new version with the installed container, then posts a
 * message to a main-thread Handler. handleMessage either notifies the UpdateListener or calls
 * downloadUpdate, which queues a second download with token 7. That callback writes the bytes to a
 * cache zip, installs it and deletes the file. The stored fields are shared by all of these steps,
 * so a new checkUpdate call replaces them for any check still running.
 */
package com.dallazo.android.windvane.app.update;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallazo.android.windvane.app.AppContainer;
import com.dallazo.android.windvane.app.AppInfo;
import com.dallazo.android.windvane.app.ContainerManager;
import com.dallazo.android.windvane.thread.TaskExecutor;
import com.dallazo.android.windvane.connect.WebListener;
import com.dallazo.android.windvane.connect.api.ApiClient;
import com.dallazo.android.windvane.connect.api.CacheRuleApi;
import com.dallazo.android.windvane.file.FileUtil;
import com.dallazo.android.windvane.util.HeaderUtil;
import com.dallazo.android.windvane.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新逻辑管理者
 */
public class UpdateManager implements Handler.Callback, WebListener {

    private static final String TAG = "UpdateManager";

    /**
     * 通知有新版本可更新
     */
    private static final int MSG_UPDATE_AVAILABLE = 1;

    /**
     * 自动下载更新
     */
    private static final int MSG_DOWNLOAD_UPDATE = 2;

    private Application application;
    private Handler handler;

    private AppInfo currentApp;
    /**
     * True means only report the new version through the listener; false means download and
     * install it directly.
     */
    private boolean notifyOnly;
    private UpdateListener listener;

    public UpdateManager(Context context) {
        application = (Application) context.getApplicationContext();
        // Bound to the main looper, so listener calls and the start of a download happen on the
        // main thread even though callback runs on a worker thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void checkUpdate(AppInfo currentApp, boolean notifyOnly, UpdateListener listener) {
        // With a null app nothing is queued and no callback ever comes.
        if (currentApp != null) {
            this.currentApp = currentApp;
            this.listener = listener;
            this.notifyOnly = notifyOnly;

            String url = CacheRuleApi.getUpdateCheckUrl(currentApp);
            // Token 6 tells callback that the response is an update-check result.
            TaskExecutor.getInstance().execute(new ConfigDownloader(url, this, 6));
        }
    }

    public void downloadUpdate(String updateUrl) {
        if (LogUtil.getDebug())
            LogUtil.logDebug(TAG, "update: updateUrl=" + updateUrl);
        // Token 7 tells callback that the response is the package bytes to install.
        TaskExecutor.getInstance().execute(new ConfigDownloader(updateUrl, this, 7));
    }

    @Override
    public void callback(byte[] data, Map<String, String> headers, int token) {
        // Null or empty data, including every unsuccessful HTTP response, only logs a warning.
        if (data != null && data.length != 0) {
            if (token == 6) {
                String content = null;
                try {
                    content = new String(data, "utf-8");
                    if (LogUtil.getDebug())
                        LogUtil.logDebug(TAG, "callback: update check. content=" + content + ";token=" + token);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                AppInfo appInfo = null;
                try {
                    appInfo = parseUpdateInfo(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (appInfo != null) {
                    // Finds the installed container whose key matches the host of the newly
                    // described app.
                    AppContainer latestVersionContainer = (AppContainer) ContainerManager.getInstance().getApps()
                            .get(appInfo.getHost());
                    // An update is taken when nothing is installed for that host, or when
                    // comparing the installed version with the new one gives a negative result.
                    if (latestVersionContainer == null || HeaderUtil.compareVersion(latestVersionContainer.getVersion(), appInfo.getVersion()) < 0) {
                        Message msg = Message.obtain();
                        // notifyOnly picks the message: the parsed AppInfo for the listener, or
                        // just its download URL for an automatic download.
                        if (notifyOnly) {
                            msg.what = MSG_UPDATE_AVAILABLE;
                            msg.obj = appInfo;
                        } else {
                            msg.what = MSG_DOWNLOAD_UPDATE;
                            msg.obj = appInfo.getDownloadUrl();
                        }
                        handler.sendMessage(msg);
                    }
                }
            } else if (token == 7) {
                if (LogUtil.getDebug())
                    LogUtil.logDebug(TAG, "callback: update do. token=" + token);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                // The file name is built from the current time in milliseconds, placed in the app
                // cache directory.
                File updatedZip = new File(application.getCacheDir().getAbsolutePath()
                        + File.separator + System.currentTimeMillis() + ".zip");
                FileUtil.copyToFile(inputStream, updatedZip);
                ContainerManager.getInstance().installPackage(updatedZip, 1);
                // The temporary zip is removed once installPackage returns.
                updatedZip.delete();
            }
        } else {
            LogUtil.logWarn(TAG, "callback: update fail data is null. ");
        }

    }

    /**
     * Parses the response with ApiClient and, only when it reports success, serializes its data
     * object back to text for ContainerManager to parse. A null content or an unsuccessful parse
     * yields null.
     */
    private AppContainer parseUpdateInfo(String content) throws JSONException {
        JSONObject appJson = null;
        AppContainer appInfo = null;
        if (content != null) {
            ApiClient apiClient = new ApiClient();
            appJson = apiClient.parse(content).success ? apiClient.data : null;
        }
        if (appJson != null) {
            appInfo = ContainerManager.getInstance().parseApp(appJson.toString());
        }
        return appInfo;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = true;
        switch (msg.what) {
            case MSG_UPDATE_AVAILABLE:
                if (listener != null) {
                    // Without a listener the message is consumed silently.
                    listener.onUpdate(currentApp, (AppInfo) msg.obj);
                }
                break;
            case MSG_DOWNLOAD_UPDATE:
                downloadUpdate((String) msg.obj);
                break;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for unknown
                // message codes.
                ret = false;
                break;
        }
        return ret;
    }
}
