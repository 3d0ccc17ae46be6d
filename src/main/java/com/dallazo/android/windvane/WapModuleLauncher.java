/*
 * Resolves a module URL through WapUrlResolver and, when that succeeds, starts the chosen activity
 * with the resolved URL, the data and any params. The single shared instance keeps the context,
 * target activity and params from loadModule in fields until the resolver calls back. A second
 * loadModule before that callback replaces the first request's values. The callback clears the
 * context after each run, so loadModule must run again before the next callback.
 */
package com.dallazo.android.windvane;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dallazo.android.windvane.activity.SimpleHybridActivity;
import com.dallazo.android.windvane.module.WapModuleListener;
import com.dallazo.android.windvane.module.WapUrlResolver;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.webview.ParamsParcelable;

public class WapModuleLauncher implements WapModuleListener {

    private Context context;
    private ParamsParcelable params;
    private Class<?> targetActivity;
    private WapUrlResolver moduleLoader;

    /**
     * Created lazily under the class lock in getInstance; the private constructor makes this the
     * only instance.
     */
    private static WapModuleLauncher instance;

    public static synchronized WapModuleLauncher getInstance() {
        if (instance == null) {
            instance = new WapModuleLauncher();
        }
        return instance;
    }

    private WapModuleLauncher() {
    }

    public void openUrl(Context context, String url) {
        openUrlWithActivity(context, url, SimpleHybridActivity.class);
    }

    public void openUrlWithParams(Context context, String url, ParamsParcelable params) {
        loadModule(context, url, SimpleHybridActivity.class, params);
    }

    public void openUrlWithActivity(Context context, String url, Class<?> activity) {
        loadModule(context, url, activity, null);
    }

    /**
     * The callback reads these three fields, so they must be set before getRealUrl is handed this
     * listener.
     */
    public void loadModule(Context context, String url, Class<?> activity,
            ParamsParcelable params) {
        this.targetActivity = activity;
        this.context = context;
        this.params = params;
        if (moduleLoader == null) {
            // Built once from the first caller's application context and reused for every later
            // request, whatever context those requests pass. The cast fails with
            // ClassCastException if that context is not an Application.
            moduleLoader = new WapUrlResolver((Application) context.getApplicationContext());
        }
        moduleLoader.getRealUrl(url, this);
    }

    /**
     * @Description 前往模块页面
     * @param contentUrl
     * @param data
     */
    private void jumpToModule(String contentUrl, byte[] data) {
        Intent intent = new Intent();
        intent.setClass(context, targetActivity);
        intent.putExtra("URL", contentUrl);
        // The data array is passed through unchanged under "DATA", next to the resolved URL under
        // "URL".
        intent.putExtra("DATA", data);
        if (this.params != null) {
            intent.putExtra("PARAMS", this.params);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing activity is only logged at error level; the caller gets no signal of the
            // failure.
            LogUtil.logError("WapPlugin",
                    "ActivityNotFoundException, jumpTo module fail. cls: " + targetActivity.getName()
                                 + ";url: " + contentUrl);
        }
    }

    @Override
    public void callback(String moduleName, String url, byte[] data, int resCode,
            String errorDescription) {
        // Only resCode 1 with a non-null URL opens the module. resCode 1 with a null URL, and any
        // code other than 0 or 1, only clear the context below.
        if (resCode == 1 && url != null) {
            if (LogUtil.getDebug()) {
                LogUtil.logDebug("WapPlugin", "gotoModule module success. moduleName: " + moduleName
                                 + ";url: " + url);
            }
            jumpToModule(url, data);
        }
        //TODO 如果没找到该模块而需要跳转到线上地址，如何处理？
        if (resCode == 0) {
            if (LogUtil.getDebug()) {
                LogUtil.logWarn("WapPlugin",
                        "gotoModule module not exist. moduleName: " + moduleName + ";url: " + url
                                + ";resCode: " + resCode + ";errorDiscription: " + errorDescription);
            }
            // Uses the context stored by the latest loadModule, before that context is cleared
            // below.
            Toast.makeText(context, "对不起，系统出现异常", Toast.LENGTH_SHORT).show();
        }
        // release after execute once. ( maybe we can set it NULL after respone not found. )
        context = null;
    }

}
