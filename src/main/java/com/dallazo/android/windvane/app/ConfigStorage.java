/*
 * Persists installed app metadata in Android SharedPreferences. Each app's fields go into a
 * preferences file named after its host, while the shared WVAppList file maps each host to a
 * state: 1 installed, -1 removed, 0 or absent none. saveApp and clearApp write the app file first
 * and then update that state, and loadAllApps walks the state list, rebuilding only apps marked
 * installed. Every write uses commit, so it has reached disk when the call returns.
 */
package com.dallazo.android.windvane.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.dallazo.android.windvane.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * config info storage.
 */
public class ConfigStorage {
    /**
     * Preferences file holding the host-to-state map read by loadAllApps and getAppState.
     */
    private static final String listPrefsName = "WVAppList";
    
    /**
     * Written by clearApp instead of deleting the entry, so a cleared host stays listed but is
     * skipped by loadAllApps.
     */
    private static final int stateRemoved = -1;
    private static final int stateNone = 0;
    private static final int stateInstalled = 1;
    
    private Application application;
    
    public ConfigStorage(Application application) {
        this.application = application;
    }
    
    /**
     * store app info in app file.
     * @param app
     */
    public void saveApp(AppContainer app) {
        // Null apps and apps with an empty host are ignored silently, since the host is both the
        // file name and the list key.
        if (app != null) {
            String key = app.getHost();
            if(!TextUtils.isEmpty(key)){
                SharedPreferences settings = application.getSharedPreferences(
                        key, Context.MODE_PRIVATE);
                Editor editor = settings.edit();
                
                editor.putString("name", app.getName());
                editor.putString("host", app.getHost());
                editor.putString("version", app.getVersion());
                editor.putInt("seqId", app.getSeqId());
                editor.putString("osv", app.getOsVersion());
                editor.putString("downloadurl", app.getDownloadUrl());
                editor.putString("time", app.getTime());
                // The resolved app directory is stored so loadApp can restore it as is instead of
                // deriving it again from the host.
                editor.putString("appPath", app.getAppDir());
                
                editor.commit();
                
                // The state is set only after the fields are committed, so a host listed as
                // installed already has its data written.
                setAppState(key, stateInstalled);
            }
        }
    }
    
    /**
     * read app info from file.
     * @param key
     * @return AppContainer
     */
    public AppContainer loadApp(String key) {
        AppContainer app = null;
        if(!TextUtils.isEmpty(key)){
            SharedPreferences settings = application.getSharedPreferences(key, 
                    Context.MODE_PRIVATE);
            // A key with no stored file still yields a container whose strings are null and whose
            // seqId is 0, since each read falls back to its default.
            app = new AppContainer(application);
            try {
                app.setName(settings.getString("name", null));
                app.setHost(settings.getString("host", null));
                app.setVersion(settings.getString("version", null));
                app.setSeqId(settings.getInt("seqId", 0));
                app.setOsVersion(settings.getString("osv", null));
                app.setDownloadUrl(settings.getString("downloadurl", null));
                app.setTime(settings.getString("time", null));
                app.setAppDir(settings.getString("appPath", null));
            } catch (ClassCastException e) {
                e.printStackTrace();
                app = null;
            }
        }
        return app;
    }
    
    /**
     * delete app info stored in file.
     * @param key
     */
    public void clearApp(String key) {
        if(!TextUtils.isEmpty(key)){
            SharedPreferences settings = application.getSharedPreferences(key, 
                    Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            // The entry in the list is then marked removed rather than dropped; removeAppState is
            // what deletes it outright.
            editor.clear();
            editor.commit();
            
            setAppState(key, stateRemoved);
        }
    }
    
    /**
     * read all app info from setting file.
     * @return map of all app info
     */
    public Map<String, AppContainer> loadAllApps() {
        
        // Null when reading the list fails, otherwise a map keyed by host, possibly empty.
        Map<String, AppContainer> containers = null;
        SharedPreferences settings = application.getSharedPreferences(
                listPrefsName, Context.MODE_PRIVATE);
        Map<String, ?> apps = null;
        try {
            apps = settings.getAll();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch(NullPointerException npe){
            LogUtil.logError("ConfigStorage", "getAllApp: NullPointerException: " + npe.getMessage());
        }
        
        if (apps != null) {
            containers = new HashMap<String, AppContainer>();
            Iterator<?> it = apps.entrySet().iterator();
            while (it.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>)it.next();
                int state = entry.getValue().intValue();
                if (state == stateInstalled) {
                    AppContainer app = loadApp(entry.getKey());
                    if(app != null){
                        // Keyed by the host read back from the app file, which saveApp writes
                        // equal to the list key.
                        containers.put(app.getHost(), app);
                    }
                }
            }
        }
        
        return containers;
    }
    
    /**
     * store app state in file.
     * @param host
     * @param state
     */
    public void setAppState(String host, int state){
        // An empty host is ignored; otherwise the new state replaces any earlier one for that
        // host.
        if(!TextUtils.isEmpty(host)){
            SharedPreferences appList = application.getSharedPreferences(listPrefsName, 
                    Context.MODE_PRIVATE);
            Editor listEditor = appList.edit();
            listEditor.putInt(host, state);
            listEditor.commit();
        }
    }
    
    /**
     * remove app state from file.
     * @param host
     */
    public void removeAppState(String host){
        if(!TextUtils.isEmpty(host)){
            SharedPreferences appList = application.getSharedPreferences(listPrefsName, 
                    Context.MODE_PRIVATE);
            Editor listEditor = appList.edit();
            listEditor.remove(host);
            listEditor.commit();
        }
    }
    
    /**
     * read app state from file
     * @param host
     * @return state
     */
    public int getAppState(String host){
        if(!TextUtils.isEmpty(host)){
            SharedPreferences appList = application.getSharedPreferences(listPrefsName, 
                    Context.MODE_PRIVATE);
            // The default 0 equals stateNone, so unknown hosts report none; an empty host returns
            // stateNone directly.
            return appList.getInt(host, 0);
        }
        return stateNone;
    }
}
