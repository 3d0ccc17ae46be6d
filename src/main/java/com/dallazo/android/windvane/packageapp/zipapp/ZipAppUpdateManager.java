/*
 * Drives updates of locally stored zip-packaged apps by comparing a parsed online configuration
 * with the local one and queuing download tasks on the single-thread executor. startUpdateApps
 * parses the global config and either installs every online app, when there is no valid local
 * config, or diffs app by app in updateChangedApps. That diff picks a full download (type 4), a
 * patch download (type 2) or an uninstall for each app. startUpdateAppRes repeats the diff at file
 * level inside one app, and preinstallApp unpacks a bundled archive either as the initial state or
 * merged through updatePreinstalledApps. All paths share the global config held by
 * GlobalConfigManager, and canUpdateApp gates each app and may persist a status as a side effect.
 */
package com.dallazo.android.windvane.packageapp.zipapp;

import android.annotation.SuppressLint;

import com.dallazo.android.windvane.packageapp.DownLoadListener;
import com.dallazo.android.windvane.packageapp.FileDownloadTask;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppResConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppResConfig.AppResFile;
import com.dallazo.android.windvane.packageapp.zipapp.data.GlobalConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.PackageResultCode;
import com.dallazo.android.windvane.packageapp.zipapp.utils.ConfigParser;
import com.dallazo.android.windvane.packageapp.zipapp.utils.PackageAppConstants;
import com.dallazo.android.windvane.packageapp.zipapp.utils.PackageAppUrlMatcher;
import com.dallazo.android.windvane.thread.SingleThreadExecutor;
import com.dallazo.android.windvane.file.FileUtil;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**Package app update manager.
 *
 * */
public class ZipAppUpdateManager {

	/**
	 * Shared log tag for this class; the extraction warning in preinstallApp's merge branch logs
	 * under a different literal tag.
	 */
	private static String logTag= "PackageApp-ZipAppUpdateManager";
	
	/** 根据线上配置启动更新 */
	public static void startUpdateApps(byte[] onlineContent, DownLoadListener listener) {
		try {
			//开始解析线上配置
            GlobalConfig onlineConfig = ConfigParser.parseGlobalConfig(new String(onlineContent, PackageAppConstants.CHARSET), true);
            if(onlineConfig == null) {
            	LogUtil.logWarn(logTag,"startUpdateApps: GlobalConfig file parse error or invalid!");
            	return;
            }
            GlobalConfig localConfig = GlobalConfigManager.getGlobalConfig();
            // The online version is stored as systemTime on the shared config; updateChangedApps
            // and startUpdateAppRes later pass this value to persistState when no download is
            // needed.
            GlobalConfigManager.getGlobalConfig().systemTime = onlineConfig.version;

            // Without a usable local config there is nothing to diff against, so every online app
            // is downloaded in full; otherwise only apps that differ are handled.
            if(localConfig == null || !localConfig.isValid()) {
            	LogUtil.logWarn(logTag,"startUpdateApps: local GlobalConfig is not exit or read file error. ");
            	updateAllApps(onlineConfig, listener);
            }
            else {
            	updateChangedApps(localConfig, onlineConfig, listener);
            }
		} catch (Exception e) {
	        // Any failure here, including charset decoding or parsing, is logged and recorded as
	        // ERROR_UPDATE_APPS on the shared config rather than rethrown to the caller.
	        LogUtil.logError(logTag,"startUpdateApps: exception ." + e.getMessage());
			e.printStackTrace();
			GlobalConfigManager.getGlobalConfig().setError(PackageResultCode.ERROR_UPDATE_APPS, e.getMessage());
		}
	}

	/**
	 * Performs a file-level incremental update for one app from its downloaded res config bytes,
	 * diffing against the locally stored res config; if the local one cannot be parsed, a full
	 * package download (type 4, STATE_INSTALL) is dispatched instead.
	 */
	public static void startUpdateAppRes(AppConfig appConfig, byte[] content, DownLoadListener listener) {
		LogUtil.logDebug(logTag,"startUpdateAppRes :start 增量更新主流程["+appConfig.name+"|"+appConfig.version+"|"+appConfig.versionNumber+"]");

		try {
			// The local res config is read from the ONLINE_SOURCE storage of this app, which is
			// where earlier installs keep it.
			String jsonConfigText = PackageAppStorage.getInstance().readAppConfigText(appConfig, PackageAppConstants.ONLINE_SOURCE, false);
			AppResConfig localAppResConfig = ConfigParser.parseAppResConfig(jsonConfigText, false);
			if(localAppResConfig == null) {//本地无appconifg，全量安装
				dispatchAppUpdate(listener, appConfig, 4, PackageAppConstants.STATE_INSTALL);
			}	
			else {

				AppResConfig onlineAppResConfig = ConfigParser.parseAppResConfig(new String(content, PackageAppConstants.CHARSET), true);
				if(onlineAppResConfig == null) {
					 LogUtil.logWarn(logTag,"startUpdateAppRes :online app-res config object is null or is invalid");
				}
				else {
					//保存在线配置到tmp中备用
					boolean saveState = PackageAppStorage.getInstance().saveOnlineAppRes(appConfig, PackageAppConstants.ONLINE_SOURCE, content, true);
					// If saving fails, no file is queued and the app keeps whatever status it
					// already had.
					if(!saveState) { //保存各文件失败，无法增量更新
						 LogUtil.logError(logTag,"startUpdateAppRes :save online app-res to tmp fail");
					}
					else{
						// Both configs are tied to the app being updated before the diff, and the
						// online one is the object handed to every download task.
						onlineAppResConfig.setAppConfig(appConfig);
						localAppResConfig.setAppConfig(appConfig);
						//开始进行差异分析
						Hashtable<String, AppResFile> diffFiles = new Hashtable<String, AppResFile>();
						Set<Map.Entry<String, AppResFile>> sources = onlineAppResConfig.files.entrySet();
						Iterator<Entry<String, AppResFile>> iterator = sources.iterator();
						Map<String, AppResFile> targetFiles = localAppResConfig.files;
						
						// A file is pending when it is new online or its hash differs; files that
						// exist only locally are ignored here. Example: online {a:h1, b:h2}, local
						// {a:h1, b:h9, c:h3} gives pending {b}.
						while(iterator.hasNext()){
							 Map.Entry<String,AppResFile> element = iterator.next();
							 String sourKey = element.getKey();
							 AppResFile sourValue = element.getValue();
							 AppResFile targetValue = targetFiles.get(sourKey);
							 if((targetValue == null)  || (!targetValue.hash.equals(sourValue.hash))) {//有新文件增加或者更改
								 LogUtil.logInfo(logTag,"UpdateAppResFile :need update:" + sourValue.fileName);
								 // The pending map is keyed by fileName rather than by the online
								 // map key, so two online entries with the same fileName collapse
								 // into one.
								 diffFiles.put(sourValue.fileName, sourValue);
							 }
							 
						 }
						onlineAppResConfig.pendingFiles=diffFiles;
						// The counter starts at the number of pending files and is an
						// AtomicInteger, and the config carrying it is shared by every queued
						// task.
						onlineAppResConfig.pendingCount=new AtomicInteger(diffFiles.size());
						int pendingCount =diffFiles.size(); //需要更新文件的个数
						
						if(pendingCount >0) { //pendingCount为0表示不需要更新。
							sources = diffFiles.entrySet();
							iterator = sources.iterator();
				              
							while(iterator.hasNext()){
								 Map.Entry<String,AppResFile> element = iterator.next();
								 String key = element.getKey();
								 AppResFile item = element.getValue();
								 if(key != null && item != null){
									 // Each pending file gets its own type 3 FileDownloadTask
									 // keyed by its fileName, all sharing onlineAppResConfig.
									 SingleThreadExecutor.getInstance().execute(
			     							new FileDownloadTask(key, listener,
			     									3, onlineAppResConfig));
								 }
							 }
						}
						else{
							LogUtil.logDebug(logTag, "无内容更新，升级【"+appConfig.name+"】成功");
							//此处说明虽然下载了appconfig的holder文件，但经过对比，无需更新zip包，直接重置holder的版本
							appConfig.status = PackageAppConstants.STATE_READY;
							GlobalConfigManager.getGlobalConfig().putApp(appConfig);
							// State is persisted with systemTime only when the shared config
							// reports an update in progress; otherwise the ready status lives only
							// in memory.
							if(GlobalConfigManager.getGlobalConfig().isUpdating()) {//是静默更新
								GlobalConfigManager.persistState(null , GlobalConfigManager.getGlobalConfig().systemTime, false);
	       		        		LogUtil.logDebug(logTag,"异步静默更新完成");
							}
						}
					 }
				
				}

		}
	} catch (Exception e) {
        LogUtil.logError(logTag,"startUpdateAppRes: Exception ." + e.getMessage());
		e.printStackTrace();
		// Failures are recorded on this app's config as ERROR_UPDATE_APP_RES instead of on the
		// global config.
		appConfig.setError(PackageResultCode.ERROR_UPDATE_APP_RES, e.getMessage());
	}
	
	}

	/**
	 * Unpacks a bundled preinstall archive. Returns true only when no valid local config existed
	 * and the archive was extracted and the config reloaded and saved; the merge branch returns
	 * false even after installing apps, as do a missing stream, an extraction failure or any
	 * exception.
	 */
	public static boolean preinstallApp(String preinstallFilePath) {

        InputStream preinstallInputStream = null;
        // The app directory is prepared before the stream is opened so both branches below have a
        // place to extract into.
        PackageAppStorage.getInstance().prepareAppDir((String) null, false);
        try {
            preinstallInputStream = PackageAppStorage.getInstance().openPreinstallStream(preinstallFilePath);
            if (preinstallInputStream == null) {
            	LogUtil.logWarn(logTag,"获取预装包失败或者不存在预装包");
            	return false;
            }

            GlobalConfig globalConfig = GlobalConfigManager.getGlobalConfig();

            if(globalConfig == null || !globalConfig.isValid()){//无本地配置文件
                // With no valid local state, existing app files are cleared first so the extracted
                // archive becomes the complete initial state.
                PackageAppStorage.getInstance().clearAppDir();
                if(!FileUtil.unzip(preinstallInputStream, PackageAppStorage.getInstance().getPreinstallDir())){
                	LogUtil.logWarn(logTag,"预装解压缩失败");
                    return false;
                }
                // The config is reloaded from the freshly extracted files (flag true) and then
                // saved as the local global config.
                globalConfig = GlobalConfigManager.loadGlobalConfig(true);
                GlobalConfigManager.saveGlobalConfig(globalConfig);
                return true;
            }
            else{ //有本地配置文件
                if(!FileUtil.unzip(preinstallInputStream, PackageAppStorage.getInstance().getAppDir())){
                	LogUtil.logWarn("ZipAppFileManager","预装解压缩失败");
                    return false;
                }
                
                // The preinstall global config is read from the extracted files and merged app by
                // app against the current local config.
                GlobalConfig preinstallConfig = ConfigParser.parseGlobalConfig(PackageAppStorage.getInstance().readGlobalConfigText(true),false);
                updatePreinstalledApps(globalConfig,preinstallConfig);
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including early returns and exceptions.
            if (preinstallInputStream != null) {
                try {
                	preinstallInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
		
	}

	/**
	 * Dispatches a full download with STATE_INSTALL for every online app whose key is non-null and
	 * that passes canUpdateApp; rejected apps keep the status canUpdateApp persisted for them.
	 */
	private static void updateAllApps(GlobalConfig onlineConfig, DownLoadListener listener){
		if(onlineConfig == null || !onlineConfig.isValid()) {
			LogUtil.logWarn(logTag,"updateAllApps: onlineConfig is null or appsMap is null");
			return;
		}

		Set<Map.Entry<String, AppConfig>> setMap = onlineConfig.getApps().entrySet();
		Iterator<Entry<String, AppConfig>> it = setMap.iterator();
		LogUtil.logInfo(logTag,"updateAllApps: 开始安装所有应用[count:"+onlineConfig.getApps().size()+"]");
		while(it.hasNext()){
			 Map.Entry<String,AppConfig> e = it.next();
			 String key = e.getKey();
			 AppConfig item = e.getValue();
			 if(key != null && canUpdateApp(item)){
				 LogUtil.logDebug(logTag,"updateAllApps: 开始安装应用["+key+"]");
				 dispatchAppUpdate(listener, item, 4, PackageAppConstants.STATE_INSTALL);
			 }
		}
	}

	/**
	 * 	安装预装包中有变化的应用
	 */
	private static void updatePreinstalledApps(GlobalConfig localConfig, GlobalConfig onlineConfig){
		if(localConfig == null || !localConfig.isValid()){
			LogUtil.logWarn(logTag,"startUpdateApps:[updateApps]  param error .");
			return;
		}

		if(onlineConfig == null || !onlineConfig.isValid()){
			LogUtil.logWarn(logTag,"startUpdateApps:[updateApps]  param error .");
			return;
		}

		// Matching trimmed global versions mean the preinstalled apps are already in place, so
		// nothing is installed.
		if(onlineConfig.version.trim().equals(localConfig.version.trim())){
			LogUtil.logInfo(logTag,"startUpdateApps:[updateApps] 本地已经最新了 .");
			return;
		}

		Set<Map.Entry<String, AppConfig>> onlineSet = onlineConfig.getApps().entrySet();
		Iterator<Entry<String, AppConfig>> onlineIterator = onlineSet.iterator();

		while(onlineIterator.hasNext()){
			Entry<String, AppConfig> entry = onlineIterator.next();
			String onlineKey = entry.getKey();
			AppConfig onlineConfigItem = entry.getValue();

			if(onlineKey == null || !canUpdateApp(onlineConfigItem)){
				continue;
			}
			AppConfig targetConfigItem = localConfig.getApps().get(onlineKey);

			// An app is installed when it is absent locally or its version string or versionNumber
			// differs; installation runs synchronously from the extracted bytes rather than
			// through a download task, and only successful installs are persisted.
			if(targetConfigItem == null || !targetConfigItem.version.equals(onlineConfigItem.version)
					|| targetConfigItem.versionNumber != onlineConfigItem.versionNumber){
				byte[] appContent = PackageAppStorage.getInstance().readAppFileBytes(onlineConfigItem, onlineConfigItem.name,true);
				int resultCode = InstallManager.getInstance().install(onlineConfigItem, appContent);
				if(resultCode == PackageResultCode.SUCCESS){
					GlobalConfigManager.persistState(onlineConfigItem, null, false);
				}
				else {
					LogUtil.logWarn(logTag, "["+onlineConfigItem.name+onlineConfigItem.version+"]:预装出错");
				}
			}

		}

	}

	/**
	 * Compares each online app with its local counterpart and dispatches the matching download,
	 * then uninstalls local apps that are missing online; systemTime is persisted only if none of
	 * these actions happened.
	 */
	private static void updateChangedApps(GlobalConfig localConfig, GlobalConfig onlineConfig, DownLoadListener listener){

		if(localConfig == null || !localConfig.isValid()){
        	LogUtil.logWarn(logTag,"startUpdateApps:[updateApps]  param error .");
        	return;
		}

        if(onlineConfig == null || !onlineConfig.isValid()){
        	LogUtil.logWarn(logTag,"startUpdateApps:[updateApps]  param error .");
        	return;
		}

        if(onlineConfig.version.trim().equals(localConfig.version.trim())){
        	LogUtil.logInfo(logTag,"startUpdateApps:[updateApps] 本地已经最新了 .");
        	return ;
        }

        // Stays true only if every online app is unchanged and ready and no local app needs
        // removal.
        boolean isNoneUpdate = true;  //判断是否有需要执行应用安装更新的动作，如有则置为false

        //遍历线上配置，判断单个执行增量更新或者全量更新
        Set<Map.Entry<String, AppConfig>> onlineSet = onlineConfig.getApps().entrySet();
        Iterator<Entry<String, AppConfig>> onlineIterator = onlineSet.iterator();

        while(onlineIterator.hasNext()){
			 Entry<String, AppConfig> onlineE = onlineIterator.next();
			 String onlineKey = onlineE.getKey();
			 AppConfig onlineItem = onlineE.getValue();
			 // Apps rejected by canUpdateApp also clear the flag, so their pending state prevents
			 // systemTime from being persisted.
			 if(onlineKey == null || !canUpdateApp(onlineItem)) {
				 isNoneUpdate = false;
				 continue;
			 }
			 AppConfig targetItem = localConfig.getApps().get(onlineKey);
			 if(targetItem != null){//本地有这个应用

				 // A changed version string always means a full package download, even if
				 // versionNumber also changed.
				 if(!targetItem.version.equals(onlineItem.version)){//版本不一致

						LogUtil.logDebug(logTag,"startUpdateApps:[updateApps] 版本升级["+onlineKey+"|"+targetItem.version+"->"+onlineItem.version+"]");
                        isNoneUpdate = false;
                        dispatchAppUpdate(listener, onlineItem, 4, PackageAppConstants.STATE_UPDATE);

				 }
				 else if(targetItem.versionNumber != onlineItem.versionNumber){//应用内增量更新
                     LogUtil.logDebug(logTag,"startUpdateApps:[updateApps] 增量更新["+onlineKey+"|"+targetItem.versionNumber+"->"+onlineItem.versionNumber+"]");
                     isNoneUpdate = false;
                     dispatchAppUpdate(listener, onlineItem, 2, PackageAppConstants.STATE_UPDATE);

				 }
				 else {
					 // Unchanged versions with a status other than ready are retried as a patch
					 // download.
					 if(targetItem.status != PackageAppConstants.STATE_READY){
                         dispatchAppUpdate(listener, onlineItem, 2, PackageAppConstants.STATE_UPDATE);
                         isNoneUpdate = false;
                     }
				 }
			 }
			 else {//本地没本应用
				 LogUtil.logDebug(logTag,"startUpdateApps:[updateApps] 安装["+onlineKey+"|"+onlineItem.version+"]");

                 isNoneUpdate = false;
                 dispatchAppUpdate(listener, onlineItem, 4, PackageAppConstants.STATE_INSTALL);

			 }
        }

        //遍历本地配置，判断应用是否需要删除
        //遍历本地应用表的浅拷贝，卸载时修改原表不影响遍历
        Hashtable<String, AppConfig> apps = (Hashtable<String, AppConfig>)localConfig.getApps().clone();
        Set<Map.Entry<String, AppConfig>> localSet = apps.entrySet();
        Iterator<Entry<String, AppConfig>> localIterator = localSet.iterator();
        while(localIterator.hasNext()){
			 Entry<String, AppConfig> localE = localIterator.next();
			 String localKey = localE.getKey();
			 AppConfig localItem = localE.getValue();
			 // Apps present locally but absent online are uninstalled; a failed uninstall is only
			 // logged yet still counts as an action.
			 if(!onlineConfig.getApps().containsKey(localKey)){
                 LogUtil.logDebug(logTag,"startUpdateApps:[updateApps] 卸载["+localKey+"]");
                 int uninstallcode = InstallManager.getInstance().uninstallApp(localItem);
                 if (uninstallcode != PackageResultCode.SUCCESS) {
                      LogUtil.logWarn(logTag,"resultcode:"+uninstallcode+"[updateApps] ["+localKey+"] unInstall fail ");
                 }
                 isNoneUpdate = false;
			 }
		}

        //如果没有需要更新的 那么线上configjson中的版本号也应该更新到本地
        if(isNoneUpdate) {
        	// Nothing to download or remove, so the online version held in systemTime is persisted
        	// directly as the new state.
        	GlobalConfigManager.persistState(null, GlobalConfigManager.getGlobalConfig().systemTime, false);
        	LogUtil.logDebug(logTag,"没有需要更新的，直接更新systemtime");
        }
		
	}
	
	/**
	 * Sets the status first, so an unrecognised type still changes appConfig.status even though
	 * nothing is queued. Type 4 downloads appConfig.url; type 2 downloads a patch URL built from
	 * the app name and versionNumber.
	 */
	private static void dispatchAppUpdate(DownLoadListener listener, AppConfig appConfig, int type, int state){
		int downloadtype = -1;
		appConfig.status = state;
		String url = null;
		if(type == 4){
			url = appConfig.url;
			downloadtype = 4;
		}
		else if(type == 2){
			url = GlobalConfigManager.buildPatchUrl(appConfig.name, appConfig.versionNumber);
			downloadtype = 2;
		}

		// A null URL, for example an app config without url on a full download, skips both
		// registering the app and queuing the task.
		if(url != null && downloadtype != -1){
			// The app is put into the shared config before its task is queued, so the shared table
			// already holds the new status when the download starts.
			GlobalConfigManager.getGlobalConfig().putApp(appConfig);
			SingleThreadExecutor.getInstance().execute(
     				new FileDownloadTask(url, listener,
     						downloadtype, appConfig));
		}
	}

	/**
	 * 判断应用是否可以升级更新，注意此函数有side effect：若判断为不能升级，则会修改appConfig的
	 * status并persistState。
	 * @param appConfig 待更新的应用
	 * @return true：是可以更新；false：不能更新
	 */
	@SuppressLint("NewApi")
	private static boolean canUpdateApp(AppConfig appConfig){
		boolean isUpdateable = false;

		if(appConfig == null)
			return isUpdateable;

		//检查应用的兼容性 低于最小支持版本的应用 不更新
		if(!appConfig.windVaneVersion.isEmpty() && !PackageAppUrlMatcher.checkVersion(
				appConfig.windVaneVersion, "0.0.1-SNAPSHOT")) {
			appConfig.status = PackageAppConstants.STATE_UNSUPPORTED;
			//persist
			GlobalConfigManager.persistState(appConfig, null, false);
			LogUtil.logWarn(logTag,"updateApps: can not update app [" + appConfig.name + "] windVane Version do not support");
		} else if(appConfig.downloadPolicy == PackageAppConstants.POLICY_WIFI_ONLY && !NetworkUtil.isWifi()){//wifi-only下网络不是wifi
			// Presence of the app in the shared config decides whether it is marked for install or
			// for update.
			AppConfig tempApp = GlobalConfigManager.getGlobalConfig().getApp(appConfig.name);
			if(tempApp==null)
				appConfig.status = PackageAppConstants.STATE_INSTALL; //此应用需要下载
			else
				appConfig.status = PackageAppConstants.STATE_UPDATE; //此应用需要更新
			appConfig.resultCode = PackageResultCode.ERROR_NOT_WIFI;  //表示 下载策略为wifi_only且当前网络环境不是wifi
			//PersistState
			GlobalConfigManager.persistState(appConfig, null, false);
			
			LogUtil.logInfo(logTag,"updateAllApps: can not install app [" + appConfig.name
				+ "] network is not wifi");
		} else {//条件都满足，可以更新
			isUpdateable = true;
		}
		return isUpdateable;
	}
	
}
