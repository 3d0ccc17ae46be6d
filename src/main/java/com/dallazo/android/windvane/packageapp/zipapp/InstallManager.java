/*
 * Installs a full zip by unpacking it into tmp/name and renaming that directory to apps/name.
 * Applies an incremental update by moving files already placed in tmp/name over the installed
 * ones. Uninstalls by deleting the directory and the config entry. The three entry points are
 * synchronized on the singleton, so they never overlap, and a successful install or upgrade calls
 * onUpdateSuccess.
 */
package com.dallazo.android.windvane.packageapp.zipapp;

import com.dallazo.android.windvane.file.FileUtil;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.PackageResultCode;
import com.dallazo.android.windvane.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * 安装、升级与卸载小包：先在 tmp 中准备好，再换到 apps 下
 */
public class InstallManager {

    private static final String TAG = "PackageApp-InstallManager";

    private static InstallManager instance;

    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    public void init() {
        // Creates the base apps and tmp directories; a null name selects the base directory.
        PackageAppStorage.getInstance().prepareAppDir(null, false);
        PackageAppStorage.getInstance().prepareAppDir(null, true);
    }

    /**
     * 安装整包 zip
     */
    public synchronized int install(AppConfig app, byte[] zip) {
        if (zip == null || zip.length == 0) {
            return PackageResultCode.ERR_DOWNLOAD;
        }
        PackageAppStorage storage = PackageAppStorage.getInstance();
        File tmp = storage.appDir(app.name, true);
        // Files left from an earlier attempt are removed so they do not end up in the new install;
        // a failed unzip also removes its partial output.
        FileUtil.delete(tmp);
        if (!FileUtil.unzip(new ByteArrayInputStream(zip), tmp.getPath())) {
            FileUtil.delete(tmp);
            return PackageResultCode.ERR_UNZIP;
        }
        return replace(app, tmp, true);
    }

    /**
     * 把下载到 tmp 中的更新文件覆盖到已安装的应用
     */
    public synchronized int upgrade(AppConfig app) {
        // Returns ERR_FILE_SAVE when tmp/name does not exist, because move cannot list it.
        return replace(app, PackageAppStorage.getInstance().appDir(app.name, true), false);
    }

    public synchronized int uninstallApp(AppConfig app) {
        FileUtil.delete(PackageAppStorage.getInstance().appDir(app.name, false));
        GlobalConfigManager.getGlobalConfig().getApps().remove(app.name);
        // A null app and a null version make persistState only save the shortened app table,
        // inline.
        GlobalConfigManager.persistState(null, null, true);
        return PackageResultCode.SUCCESS;
    }

    private int replace(AppConfig app, File from, boolean whole) {
        File target = PackageAppStorage.getInstance().appDir(app.name, false);
        if (whole) {
            // The old version is deleted first because renameTo can fail when the target exists.
            FileUtil.delete(target);
            target.getParentFile().mkdirs();
            if (!from.renameTo(target)) {
                return PackageResultCode.ERR_FILE_SAVE;
            }
        } else if (!move(from, target)) {
            return PackageResultCode.ERR_FILE_SAVE;
        }
        // After a whole rename, from no longer exists; after a merge, this removes what is left in
        // tmp.
        FileUtil.delete(from);
        app.onUpdateSuccess(System.currentTimeMillis());
        LogUtil.logInfo(TAG, "installed " + app.name + " " + app.version);
        return PackageResultCode.SUCCESS;
    }

    private static boolean move(File from, File to) {
        File[] children = from.listFiles();
        if (children == null) {
            return false;
        }
        to.mkdirs();
        for (File child : children) {
            File dest = new File(to, child.getName());
            if (child.isDirectory()) {
                if (!move(child, dest)) {
                    return false;
                }
            } else {
                // Deleting first lets renameTo replace a file at the same path, and installed
                // files absent from the update stay. The first failure stops the move, leaving the
                // files moved before it in place.
                dest.delete();
                if (!child.renameTo(dest)) {
                    return false;
                }
            }
        }
        return true;
    }
}
