/*
 * Static entry points that hand plugin setup, package install, removal, cache reset and update
 * checks to the ContainerManager singleton. They also start a plugin's screen, but only after
 * ContainerManager.switchApp(host) accepts the host. So a launch depends on the container state
 * that init, loadPluginFile and removePlugin act on.
 */
package com.dallazo.android.windvane;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.dallazo.android.windvane.activity.AppHybridActivity;
import com.dallazo.android.windvane.app.AppInfo;
import com.dallazo.android.windvane.app.ContainerManager;
import com.dallazo.android.windvane.app.update.UpdateListener;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.webview.ParamsParcelable;

import java.io.File;

public class PluginLauncher {

    public PluginLauncher() {
    }

    public static void init(Context context) {
        ContainerManager.getInstance().init(context);
    }

    public static boolean openPlugin(Context context, String host) {
        return openPluginActivity(context, host, null, null);
    }

    /**
     * Returns true only when switchApp(host) accepts the host and startActivity does not throw
     * ActivityNotFoundException. A missing activity is logged at debug level and reported as
     * false, not thrown.
     */
    public static boolean openPluginActivity(Context context,
                        String host, Class<?> cls, ParamsParcelable params) {
        boolean success = false;
        if (isPluginInstalled(host)) {
            Intent intent = new Intent();
            if (cls == null) {
                // A null class falls back to AppHybridActivity; openPlugin relies on this by
                // passing null.
                cls = AppHybridActivity.class;
            }
            intent.setClass(context, cls);
            if (params != null) {
                // Params go under the "PARAMS" extra key, the same key WapModuleLauncher uses, and
                // are left out when null.
                intent.putExtra("PARAMS", params);
            }
            try {
                context.startActivity(intent);
                success = true;
            } catch (ActivityNotFoundException e) {
                LogUtil.logDebug("AppPlugin",
                        "ActivityNotFoundException, load plugin fail. cls: "
                                + cls.getName() + ";host: " + host);
            }
        }
        return success;
    }

    /**
     * 根据zip文件路径，加载新的模块
     * 
     * @param zipFile
     * @return
     */
    public static boolean loadPluginFile(File zipFile) {
    	// The second argument is always 0 here, and the boolean from installPackage is returned
    	// unchanged.
    	return ContainerManager.getInstance().installPackage(zipFile, 0);
    }

    /**
     * 删除某个插件
     * 
     * @param host
     * @return
     */
    public static boolean removePlugin(String host) {
    	ContainerManager.getInstance().removeApp(host);
        // Returns true whatever removeApp did, so the result cannot tell whether the host existed.
        return true;
    }

    /**
     * 根据host判断某个插件是否已安装
     * 
     * @param host
     */
    public static boolean isPluginInstalled(String host) {
        // The answer is whatever switchApp(host) reports; openPluginActivity uses this same call
        // as its gate.
        return ContainerManager.getInstance().switchApp(host);
    }

    /**
     * 根据host清空某个插件的缓存目录
     * 
     * @param host
     * @return
     */
    public static boolean clearPlugin(String host) {
    	ContainerManager.getInstance().resetCurrentApp(host);
        // Like removePlugin, this always returns true whatever resetCurrentApp did.
        return true;
    }

    /**
     * 检查更新
     * @param packInfo
     * @param force
     * @param listener
     */
    public static void checkUpdate(AppInfo packInfo, boolean force, UpdateListener listener) {
    	ContainerManager.getInstance().checkUpdate(packInfo, force, listener);
    }
}
