/*
 * Process-wide registry of installed packaged HTML apps, keyed by host. init must run first: it
 * records the application, restores installed apps from ConfigStorage, then installs each zip
 * found in the assets wvapp folder. installPackage reads app.conf from a zip and validates it. For
 * a downloaded or newer package it replaces the old files and records the app in both the map and
 * storage. switchApp picks the app that AppHybridActivity later reads through getCurrentApp, and
 * removeApp undoes an install.
 */
package com.dallazo.android.windvane.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dallazo.android.windvane.app.update.UpdateListener;
import com.dallazo.android.windvane.app.update.UpdateManager;
import com.dallazo.android.windvane.file.AppFileHelper;
import com.dallazo.android.windvane.file.FileUtil;
import com.dallazo.android.windvane.util.HeaderUtil;
import com.dallazo.android.windvane.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app container Manager.
 */
public class ContainerManager {
    
    private static final String logTag = "ContainerManager";
    
    /**
     * Set by init; the methods that touch storage, assets or app directories use it, so they
     * depend on init having run.
     */
    private Application application;
    
    // app 持久化配置信息
    private ConfigStorage storage;
    
    // 已安装的App，以host为key
    private Map<String, AppContainer> apps = new HashMap<String, AppContainer>();
    
    // 当前App
    private AppContainer currentApp;
    
    private ContainerManager() {
        
    }
    
    private static ContainerManager instance;
    
    /**
     * Synchronized so concurrent first calls still create one instance; apart from init, the other
     * methods are not synchronized.
     */
    public static synchronized ContainerManager getInstance() {
        if (instance == null) {
            instance = new ContainerManager();
        }
        return instance;
    }
    
    public AppContainer getCurrentApp() {
        return currentApp;
    }
    
    public synchronized void init(Context ctx) {
        application = (Application) ctx.getApplicationContext();
        
        storage = new ConfigStorage((Application)ctx.getApplicationContext());
        // Replaces the initial empty map with the apps storage lists as installed, before assets
        // are unpacked, so the version checks see existing apps.
        apps = storage.loadAllApps();
        
        unpackAssets();
    }
    
    private void unpackAssets() {
        // from assets
        String[] zipFiles = null;
        try {
            // Lists the entries of the wvapp assets folder; on failure nothing is unpacked.
            zipFiles = application.getAssets().list(AppConstants.assetsDirName);  
        }catch (IOException e) { 
            LogUtil.logError(logTag, "checkPackage:  getAssets zip file error.");
        }
        
        if (zipFiles != null) {
            for (String filename : zipFiles) {
                // get zip file
                InputStream is = null;
                // Each bundle is copied to the cache directory because ZipFile needs a real file,
                // not an asset stream.
                File file = new File(application.getCacheDir().getAbsolutePath() + File.separator + filename);
                try {
                    is = application.getAssets().open(AppConstants.assetsDirName + File.separator + filename);
                    FileUtil.copyToFile(is, file);
                } catch (IOException e) { 
                    // A failed copy is only logged; installPackage is still called and returns
                    // false for a file that does not exist or has no app.conf, and the temp file
                    // is deleted afterwards.
                    LogUtil.logError(logTag, "checkPackage:  copy zip file error. filename=" + filename);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                // install package
                installPackage(file, 1);
                
                // delete temp file
                file.delete();
            }
        }
    }
    
    public AppContainer parseApp(String config) throws JSONException {
        if (config == null) {
            return null;
        }
        JSONObject json = new JSONObject(config);
        AppContainer details = new AppContainer(application);
        details.setSeqId(json.getInt("seqId"));
        details.setName(json.getString("name"));
        details.setVersion(json.getString("version"));
        String host = json.optString("host", "");
        if(host.startsWith("http://")){
            host = host.substring(7);
        } else if(host.startsWith("https://")){
            host = host.substring(8);
        }
        details.setHost(host);
        details.setOsVersion(json.getString("osv"));
        details.setDownloadUrl(json.getString("downloadurl"));
        details.setTime(json.optString("time"));
        return details;
    }
    
    public Map<String, AppContainer> getApps() {
        return apps;
    }
    
    private boolean isValidApp(AppInfo app) {
        // An app needs a name, a host and a version; the host names its directory, its preferences
        // file and its map key.
        if (app == null || TextUtils.isEmpty(app.getName()) ||
            TextUtils.isEmpty(app.getHost()) ||
            TextUtils.isEmpty(app.getVersion())) {
            return false;
        }
        return true;
    }
    
    /**
     * check that the app directory lies inside the app root directory.
     * @param app
     * @return true when the app directory is below the root directory.
     */
    private boolean isInsideRootDir(AppContainer app) throws IOException {
        // Canonical paths resolve .. and symbolic links, so a host such as ../x, which would put
        // the app directory beside the root, is rejected.
        File root = FileUtil.getRootDir(application, AppConstants.rootDirName).getCanonicalFile();
        File dir = new File(app.getAppDir()).getCanonicalFile();
        // Appending the separator rejects the root itself and siblings that only share its prefix,
        // e.g. WVAppOld next to WVApp.
        return dir.getPath().startsWith(root.getPath() + File.separator);
    }
    
    /**
     * Install Package file.
     * @param file	    package file
     * @param strategy	1 when install assets, 0 when install download.
     * @return true when install success.
     */
    public boolean installPackage(File file, int strategy) {
        if (file != null && file.exists()) {
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            AppContainer app = null;
            try {
                // open app.conf in app
                ZipFile zip = new ZipFile(file);
                // A zip without app.conf at its top level is refused at once.
                ZipEntry entry = zip.getEntry(AppConstants.confFileName);
                if (entry != null) {
                    is = zip.getInputStream(entry);
                } else {
                    return false;
                }
                
                // read app.conf
                int readBytes = 0;
                byte[] buffer = new byte[2048]; 
                baos = new ByteArrayOutputStream();
                if (is != null) {
                    // Reads app.conf in 2048-byte chunks until end of stream; the whole text is
                    // then decoded as UTF-8.
                    while ((readBytes = is.read(buffer, 0, 2048)) != -1) {
                        baos.write(buffer, 0, readBytes);
                    }
                }
                String config = new String(baos.toByteArray(), "utf-8");
                
                try {
                    // parse config data
                    app = this.parseApp(config);
                    // Both checks pass before anything is deleted or copied, so an invalid or
                    // unparsable config leaves the installed app untouched and returns false.
                    if (isValidApp(app) && isInsideRootDir(app)) {
                        boolean isInstall = false;
                        
                        // Any strategy other than 0 or 1 leaves isInstall false, so nothing is
                        // installed.
                        if (strategy == 0) {
                            // install download package directly.
                            isInstall = true;
                        } else if (strategy == 1) {
                            // only install newer package, in order to insure downloaded newer package
                            // wouldn't be replaced by package from assets.
                            AppContainer oldApp = apps.get(app.getHost());
                            
                            if (oldApp == null) {
                                // first install
                                isInstall = true;
                            } else {
                                // compare version
                                String newVer = app.getVersion();
                                String oldVer = oldApp.getVersion();
                                // Installs only when compareVersion(oldVer, newVer) is negative;
                                // any other result keeps the installed copy.
                                if (HeaderUtil.compareVersion(oldVer, newVer) < 0) {
                                    isInstall = true;
                                }
                            }
                        }
                        
                        // Old files, map entry and stored config are removed first, so the copy
                        // starts fresh; the new entry is then added to the map and saved, which
                        // marks the host installed again.
                        if (isInstall) {
                            // remove old files.
                            removeApp(app.getHost());
                            
                            // check files, copy package
                            FileUtil.copyFile(file.getAbsolutePath(), app.getAppDir());
                            
                            // save config
                            this.apps.put(app.getHost(), app);
                            
                            storage.saveApp(app);
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) { 
                // Unreadable zips end in false; the streams are closed in finally either way.
                LogUtil.logError(logTag, "install:  read zip file error.");
            } finally {
                try {
                    if (is != null) is.close();
                    if (baos != null) baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return false;
    }
    
    /**
     * Remove package files which appName is specified.
     * @param appName
     */
    public void removeApp(String appName) {
        // The key is the app's host, as used for the map, the directory and storage; currentApp
        // keeps pointing to a removed app until resetCurrentApp is called.
        apps.remove(appName);
        AppFileHelper.deleteApp(appName);
        storage.clearApp(appName);
    }
    
    /**
     * check update.
     * @param app
     * @param isShowResullt
     * @param listener
     */
    public void checkUpdate(AppInfo app, boolean isShowResullt, UpdateListener listener) {
        // With no app given, the sole installed app is used when exactly one exists; otherwise
        // null is passed on to UpdateManager.
        if (app == null) {
            // get current app
            if(apps != null && apps.size() == 1){
                for(Map.Entry<String, AppContainer> obj : apps.entrySet()){
                    app = obj.getValue();
                    break;
                }
            }
        }
        
        UpdateManager updateManager = new UpdateManager(application.getApplicationContext());
        updateManager.checkUpdate(app, isShowResullt, listener);
    }
    
    /**
     * switch to current app.
     * @param appName
     * @return true when successful switch.
     */
    public boolean switchApp(String appName) {
        // An empty name selects the sole installed app when there is exactly one; otherwise the
        // name is looked up, and an unknown name leaves currentApp unchanged and returns false.
        if(TextUtils.isEmpty(appName) && apps.size() == 1){
            for(Map.Entry<String, AppContainer> obj : apps.entrySet()){
                currentApp = obj.getValue();
                return true;
            }
        }
        AppContainer app = apps.get(appName);
        if (app != null) {
            currentApp = app;
            return true;
        } else {
            return false;
        }
        
    }
    
    /**
     * reset current app if current app has the same name.
     * @param appName
     */
    public void resetCurrentApp(String appName) {
        if (currentApp != null) {
            // Compares by host, the same key switchApp and removeApp use.
            if (currentApp.getHost().equals(appName)) {
                currentApp = null;
            }
        }
    }
    
}
