/*
 * Singleton that drives the package-app update cycle and receives the downloads it passes itself
 * to as listener. init runs once, and only on SDK above 11: it prepares InstallManager, runs a
 * first checkUpdates and registers PackageAppWebViewClient. checkUpdates runs at most once per ten
 * minutes unless forced; it unpacks any preinstalled package, refreshes storage and, when the
 * global config is enabled, queues the global-config download on SingleThreadExecutor. callback
 * then routes each download by token, and zip packages or the last of a set of resource files end
 * in installApp, which installs or upgrades and records the outcome.
 */
package com.dallazo.android.windvane.packageapp;

import android.app.Application;
import android.content.Context;

import com.dallazo.android.windvane.config.ConfigManager;
import com.dallazo.android.windvane.packageapp.zipapp.GlobalConfigManager;
import com.dallazo.android.windvane.packageapp.zipapp.InstallManager;
import com.dallazo.android.windvane.packageapp.zipapp.PackageAppStorage;
import com.dallazo.android.windvane.packageapp.zipapp.ZipAppUpdateManager;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppResConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppResConfig.AppResFile;
import com.dallazo.android.windvane.packageapp.zipapp.data.PackageResultCode;
import com.dallazo.android.windvane.packageapp.zipapp.utils.PackageAppConstants;
import com.dallazo.android.windvane.packageapp.zipapp.utils.PackageAppUrlMatcher;
import com.dallazo.android.windvane.thread.SingleThreadExecutor;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.webview.manager.ListenerManager;

import java.util.Map;

public class PackageAppManager implements DownLoadListener {
	private String TAG = "PackageApp-PackageAppManager";

	private static PackageAppManager instance;

	private Application application;

	/**
	 * Time in milliseconds of the last check that queued a download; 0 means none yet, so the
	 * first check is never throttled.
	 */
	private double lastCheckTime = 0;

	private boolean initialized = false;

	private PackageAppManager() {
	}

	public synchronized static PackageAppManager getInstance() {
		if (instance == null) {
			instance = new PackageAppManager();
		}
		return instance;
	}

	/**
	 * A second call is ignored; on SDK 11 or lower nothing is set up and initialized stays false,
	 * so every later checkUpdates call does nothing.
	 */
	public synchronized void init(Context context) {
		if (!initialized) {
			if (android.os.Build.VERSION.SDK_INT > 11) {
				application = (Application) context.getApplicationContext();

				InstallManager.getInstance().init();

				// Must be set before checkUpdates below, which returns at once while initialized
				// is false.
				initialized = true;

				checkUpdates(false);
				// 将监听器添加进来
				ListenerManager.getInstance().addListener(new PackageAppWebViewClient());
			}
		}
	}

	/**
	 * 检查小包更新
	 * 
	 * @param forceCheck
	 *            是否强制执行一次检查
	 */
	public void checkUpdates(boolean forceCheck) {
		if (initialized) {
			if (android.os.Build.VERSION.SDK_INT > 11) {
				// Example: with lastCheckTime at T, a non-forced call at T + 9 min returns here; a
				// call at T + 10 min or later, or any forced call, goes on.
				long current = System.currentTimeMillis();

				// 非强制检查且距离上次检测不足10分钟则跳过
				if (!forceCheck && lastCheckTime != 0
						&& current - lastCheckTime < 10 * 60 * 1000) {
					return;
				}

				//预制包检测安装
				if (PackageAppUrlMatcher.hasPreinstalled(application)) {
					// 解压预制包
					boolean installResult = ZipAppUpdateManager
							.preinstallApp(PackageAppConstants.PREINSTALL_DIR);
					LogUtil.logInfo(TAG, "预制包解压:" + installResult);
				}

				// Runs on every check that gets past the throttle, whether or not the network step
				// follows.
				PackageAppStorage.getInstance().updateStorage(null, false);
				
				//如果总控禁用,则不连接网络执行更新
				if(ConfigManager.getInstance().enabled){
					// Stamped only when the download is queued and before it finishes, so a failed
					// download still starts the ten-minute window, while checks made with the
					// config disabled never do.
					lastCheckTime = current;
					//开始更新总控配置文件
					SingleThreadExecutor.getInstance().execute(
						new FileDownloadTask(GlobalConfigManager
								.getConfigUrl(), this,
								DownLoadListener.TOKEN_ALL_CONFIG, null));
				}
			}
		}
	}

	/**
	 * Runs on whichever thread ran the FileDownloadTask. Null or empty data, meaning a failed
	 * download, is logged and dropped for every token, and anything thrown by the update steps is
	 * caught and logged here.
	 */
	@Override
	public void callback(String url, byte[] data, Map<String, String> header,
			int tokenID, Object extra) {
		// 下载内容为空
		if (data == null || data.length == 0) {
			LogUtil.logWarn(TAG, "download[" + url + "] fail: data is null");
			return;
		}
		
		try {
			if (tokenID == DownLoadListener.TOKEN_ALL_CONFIG) {//下载的是总控配置文件
				LogUtil.logInfo(TAG, "下载总控配置文件成功");
				GlobalConfigManager.getInstance().lastConfigTime = System.currentTimeMillis();
				// 开启升级
				ZipAppUpdateManager.startUpdateApps(data, this);
				return;
			}

			if (tokenID == DownLoadListener.TOKEN_ZIPAPP) {//下载的是应用zip包
				// extra must be the AppConfig the zip download was started with; otherwise the zip
				// is ignored.
				if (extra != null && extra instanceof AppConfig) {
					installApp((AppConfig) extra, data, true);
				}
				return;
			}

			if (tokenID == DownLoadListener.TOKEN_APP_RES) {//下载的应用资源配置文件
				if (extra != null && extra instanceof AppConfig) {
					AppConfig appConfig = (AppConfig)extra;
					// The app config is stamped and saved before its resource update starts, so
					// the fetch time is kept even if that update later fails.
					appConfig.lastUpdateTime = System.currentTimeMillis();
					GlobalConfigManager.getInstance().saveAppConfig(appConfig);
					
					LogUtil.logInfo(TAG, "下载应用资源配置文件成功[" + ((AppConfig) extra).name + "]");

					// 开启升级
					ZipAppUpdateManager.startUpdateAppRes((AppConfig) extra,
							data, this);
				}
				return;
			}

			if (tokenID == DownLoadListener.TOKEN_APPFILE) {//下载的是应用资源文件
				// extra is the AppResConfig shared by one app's set of pending files; each file is
				// matched by URL in pendingFiles and saved at its path, and a URL that is not
				// pending is ignored.
				if (extra != null && extra instanceof AppResConfig) {
					AppResConfig resConfig = (AppResConfig) extra;
					if (resConfig != null && resConfig.pendingFiles != null
							&& resConfig.pendingFiles.containsKey(url)) {
						AppResFile fileInfo = resConfig.pendingFiles.get(url);
						PackageAppStorage.getInstance().save(
								resConfig.getAppConfig(), fileInfo.path, data,
								true);
						//待下载的文件都下载结束后开始升级
						if (resConfig.pendingCount.decrementAndGet() == 0) {
							// pendingCount is atomic, so only the callback that brings it to zero
							// starts the upgrade; for three pending files the count goes 3, 2, 1,
							// 0 and the third saved file triggers it.
							installApp(resConfig.getAppConfig(), null, false);
						}
					}
				}
			}
		} catch (Throwable e) {

			LogUtil.logError(TAG, "call Throwable" + e.getMessage());
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 安装到本地
	 * 
	 * @param appConfig
	 *            应用配置数据
	 * @param data
	 *            下载的应用zip包,升级时为空
	 * @param diffUp
	 *            为true时安装zip包,为false时根据已下载的资源文件升级
	 */
	private void installApp(AppConfig appConfig, byte[] data, boolean diffUp) {
		// diffUp true installs the downloaded zip bytes; false upgrades from resource files
		// already saved, with data null.
		appConfig.lastUpdateTime = System.currentTimeMillis();
		int resultCode;

		// 安装zip包
		if (diffUp) {
			LogUtil.logInfo(TAG, "开始安装【" + appConfig.name + "|"
					+ appConfig.version + "】");
			resultCode = InstallManager.getInstance().install(appConfig, data);
		} else {// 升级已下载的资源文件
			LogUtil.logInfo(TAG,
					"开始升级【" + appConfig.name + "|" + appConfig.version
							+ "|" + appConfig.targetVersion + "】");
			resultCode = InstallManager.getInstance().upgrade(appConfig);
		}

		// 成功,更新状态
		if (resultCode == PackageResultCode.SUCCESS) {

			LogUtil.logInfo(TAG, "开始升级/安装【" + appConfig.name + "】成功");

			// On success the status becomes installed and is saved; if a silent update is pending,
			// its time is recorded and the current global config version is notified.
			appConfig.status = PackageAppConstants.STATUS_INSTALLED;
			GlobalConfigManager.getInstance().saveAppConfig(appConfig);
			appConfig.setInstallTime(System.currentTimeMillis());

			if (GlobalConfigManager.getInstance().hasSilentUpdate()) {
				GlobalConfigManager.getInstance().setLastSilentUpdateTime(
						System.currentTimeMillis());
				GlobalConfigManager.notifyUpdate(null,
						GlobalConfigManager.getInstance().configVersion,
						false);
				LogUtil.logDebug(TAG, "异步静默更新完成");
			}

		} else {
			//更新失败
			LogUtil.logWarn(TAG, "开始升级/安装【" + appConfig.name + "】失败("
					+ resultCode + ")");

			// On failure the result code is stored on the config and a notification is sent with
			// that config.
			appConfig.setError(resultCode, "");
			GlobalConfigManager.notifyUpdate(appConfig, null,
					false);
		}

		// Storage is refreshed for this app on both outcomes.
		PackageAppStorage.getInstance().updateStorage(appConfig.name,
				true);
	}

}
