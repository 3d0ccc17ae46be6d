package com.dallazo.android.windvane.app;

import android.content.Context;
import android.text.TextUtils;

import com.dallazo.android.windvane.file.FileUtil;

import java.io.File;

/**
 * app container, contain path of an app.
 */
public class AppContainer extends AppInfo {
    /**
     * Each derived path below is built on first use and then cached, so changing the host
     * afterwards does not update it.
     */
    private String rootDir;
    private String appDir;
    private String remoteIndexUrl;
    private String localIndexUrl;
    private String confFile;
    private String baseUrl;
    
    public AppContainer(Context context) {
        File dir = FileUtil.getRootDir(context, AppConstants.rootDirName);
        rootDir = dir.getAbsolutePath();
    }
    
    /**
     * Uses the given root directory instead of the one found through the Context.
     */
    public AppContainer(String root) {
        super();
        this.rootDir =  root;
    }
    
    /**
     * get app directory from config info.
     * @return the app directory
     */
    public String getAppDir() {
        // For example root "/r/WVApp" and host "abc" give "/r/WVApp/abc"; a value set through
        // setAppDir takes precedence.
        if (appDir == null) {
            appDir = rootDir + File.separator + getHost();
        }
        return appDir;
    }
    
    /**
     * set app directory.
     * @param appDir the app directory
     */
    public void setAppDir(String appDir) {
        this.appDir = appDir;
    }
    
    /**
     * get remote index url.
     * @return index url
     */
    public String getRemoteIndexUrl() {
        if (remoteIndexUrl == null) {
            remoteIndexUrl = getBaseUrl()+ '/' + AppConstants.indexFileName;
        }
        return remoteIndexUrl;
    }
    
    /**
     * get local index file name.
     * @return full path of the index file
     */
    public String getLocalIndexUrl() {
        if (localIndexUrl == null) {
            localIndexUrl = getAppDir()+ '/' + AppConstants.indexFileName;
        }
        return localIndexUrl;
    }
    
    /**
     * get local conf file name.
     * @return full path of the conf file
     */
    public String getConfFile() {
        if (confFile == null) {
            confFile = getAppDir() + File.separator + AppConstants.confFileName;
        }
        return confFile;
    }
    
    public String toLocalUrl(String remoteFullUrl){
        return TextUtils.isEmpty(remoteFullUrl) ? null : remoteFullUrl.replace(getBaseUrl(), getAppDir());
    }
    
    private String getBaseUrl(){
        if(baseUrl == null){
            if(isSecure()){
                baseUrl  = "https://" + getHost();
            } else {
                baseUrl  = "http://" + getHost();
            }
        }
        return baseUrl;
    }
    
}
