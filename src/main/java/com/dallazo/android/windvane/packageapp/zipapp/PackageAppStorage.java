/*
 * Maps the package-app layout onto files under the wvpackageapp root and reads and writes them.
 * The config is root/apps.json, installed apps are in apps/name, staged updates in tmp/name and
 * the unpacked preinstall package in preinstall. Paths are rebuilt from GlobalConfig2.application
 * on every call, and text reads return null when the file yields no bytes.
 */
package com.dallazo.android.windvane.packageapp.zipapp;

import com.dallazo.android.windvane.config.GlobalConfig2;
import com.dallazo.android.windvane.file.AppFileHelper;
import com.dallazo.android.windvane.file.FileUtil;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppConfig;
import com.dallazo.android.windvane.packageapp.zipapp.utils.PackageAppConstants;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 小包的文件：应用私有目录 wvpackageapp 下，apps.json 为总控配置，apps/名字/ 为已安装的应用，
 * tmp/名字/ 为下载中的更新，preinstall/ 为解开的预装包。需先 WindVaneFacade.initSdk。
 */
public class PackageAppStorage {

    private static final String CONFIG_NAME = "apps.json";
    private static final Charset UTF8 = Charset.forName(PackageAppConstants.CHARSET);

    private static PackageAppStorage instance;

    public static synchronized PackageAppStorage getInstance() {
        if (instance == null) {
            instance = new PackageAppStorage();
        }
        return instance;
    }

    private File root() {
        // Needs GlobalConfig2.application set before any path is built.
        return FileUtil.getRootDir(GlobalConfig2.application, "wvpackageapp");
    }

    public String getAppDir() {
        return new File(root(), "apps").getAbsolutePath();
    }

    public String getPreinstallDir() {
        return new File(root(), "preinstall").getAbsolutePath();
    }

    File appDir(String name, boolean tmp) {
        // appDir("home", true) is root/tmp/home, and appDir("home", false) is root/apps/home.
        return new File(tmp ? new File(root(), "tmp") : new File(getAppDir()), name);
    }

    public void prepareAppDir(String name, boolean tmp) {
        // A null name selects the whole apps or tmp directory instead of one app's directory.
        File dir = name == null ? (tmp ? new File(root(), "tmp") : new File(getAppDir())) : appDir(name, tmp);
        dir.mkdirs();
    }

    public void clearAppDir() {
        FileUtil.delete(new File(getAppDir()));
        // Leaves an empty apps directory behind.
        prepareAppDir(null, false);
    }

    public InputStream openPreinstallStream(String assetPath) {
        try {
            // A missing asset gives null; the caller owns the returned stream and must close it.
            return GlobalConfig2.application.getAssets().open(assetPath);
        } catch (IOException e) {
            return null;
        }
    }

    public String readGlobalConfigText(boolean preinstall) {
        return text(new File(preinstall ? new File(getPreinstallDir()) : root(), CONFIG_NAME));
    }

    boolean saveGlobalConfigText(String json) {
        return write(new File(root(), CONFIG_NAME), json.getBytes(UTF8));
    }

    public String readAppConfigText(AppConfig app, String source, boolean tmp) {
        // source names the file without its extension, so appres gives apps/name/appres.json, or
        // tmp/name/appres.json when tmp is set.
        return text(new File(appDir(app.name, tmp), source + ".json"));
    }

    public boolean saveOnlineAppRes(AppConfig app, String source, byte[] content, boolean tmp) {
        return write(new File(appDir(app.name, tmp), source + ".json"), content);
    }

    /**
     * 预装时为解开的预装包中的文件，否则为已安装应用中的文件
     */
    public byte[] readAppFileBytes(AppConfig app, String fileName, boolean preinstall) {
        // With preinstall set, the app is ignored and fileName is read from the preinstall
        // directory.
        File dir = preinstall ? new File(getPreinstallDir()) : appDir(app.name, false);
        return AppFileHelper.readFileBytes(new File(dir, fileName).getPath());
    }

    public byte[] load(AppConfig app, String path, boolean tmp) {
        return AppFileHelper.readFileBytes(new File(appDir(app.name, tmp), path).getPath());
    }

    public boolean save(AppConfig app, String path, byte[] data, boolean tmp) {
        return write(new File(appDir(app.name, tmp), path), data);
    }

    /**
     * 删除总控配置中已没有的应用目录；clearTemp 时删除下载中的更新。appName 为 null 时针对所有应用。
     */
    public void updateStorage(String appName, boolean clearTemp) {
        File[] dirs = new File(getAppDir()).listFiles();
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            String name = dirs[i].getName();
            // An installed directory is deleted when the cached config has no app of that name;
            // with appName set, only that directory is considered.
            if ((appName == null || appName.equals(name)) && GlobalConfigManager.getGlobalConfig().getApp(name) == null) {
                FileUtil.delete(dirs[i]);
            }
        }
        if (clearTemp) {
            // Clears all of tmp when appName is null, otherwise only tmp/appName.
            FileUtil.delete(appName == null ? new File(root(), "tmp") : appDir(appName, true));
        }
    }

    private static String text(File file) {
        byte[] data = AppFileHelper.readFileBytes(file.getPath());
        return data == null ? null : new String(data, UTF8);
    }

    private static boolean write(File file, byte[] data) {
        // Null data writes nothing and returns false.
        return data != null && FileUtil.copyToFile(new ByteArrayInputStream(data), file);
    }
}
