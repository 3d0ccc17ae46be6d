/*
 * Answers, for a URL, which package app it belongs to, whether that app's local package may be
 * used, and the stored bytes for it. getAppInfo maps the URL to an app name and looks up its
 * AppConfig; getManifest loads that app's manifest; isPackageReady combines both with the lock
 * state, the manifest enabled flag and the global disabled switch. getLocalResponse builds on
 * these to wrap stored bytes in a WebResourceResponse. Failed lookups are caught, reported under
 * monitor code 15311 and turned into null.
 */
package com.dallazo.android.windvane.packageapp;

import android.annotation.TargetApi;
import android.webkit.WebResourceResponse;

import com.dallazo.android.windvane.monitor.MonitorReporter;
import com.dallazo.android.windvane.packageapp.zipapp.GlobalConfigManager;
import com.dallazo.android.windvane.packageapp.zipapp.PackageAppStorage;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppConfig;
import com.dallazo.android.windvane.packageapp.zipapp.data.PackageManifest;
import com.dallazo.android.windvane.packageapp.zipapp.utils.PackageAppConstants;
import com.dallazo.android.windvane.packageapp.zipapp.utils.PackageAppUrlMatcher;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.MimeUtil;
import com.dallazo.android.windvane.config.ConfigManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Runtime class，提供查询方法，检查zip包是否可用，作为Resource型请求入口实现
 * 
 */
public class PackageAppRuntime
{
	public static final String TAG = "PackageApp-Runtime";

	/**
	 * 根据地址查询应用配置数据，检查输入的URL 是否具有有效的 AppPackageInfo 结构
	 * 
	 * @param url
	 *            url地址
	 * @return 存在则非null
	 */
	public static AppConfig getAppInfo(String url)
	{
		// A URL that matches no app returns null with no report; only a recognized app name whose
		// config is missing or throws is reported.
		AppConfig appInfo = null;
		String appName = PackageAppUrlMatcher.getAppName(url);

		if (appName != null)
		{
			try
			{
				appInfo = GlobalConfigManager.getInstance().getAppConfig(appName);
				// appName有效,但是获取appInfo失败,异常上报
				if (appInfo == null)
				{
					MonitorReporter.commitFail(15311, "packageAppRuntime", appName, "appInfo=null");
				}
			} catch (Exception e)
			{
				LogUtil.logError(TAG, "getInstanceByAppName(" + appName + ") fail: " + e.getMessage());
				MonitorReporter.commitFail(15311, "packageAppRuntime", appName, "exception", new String[] { "error", e.getMessage() });
			}
		}

		return appInfo;
	}

	/**
	 * 检查输入的URL 是否具有有效的 manifest 结构
	 * 
	 * @param url
	 *            url地址
	 * @return manifest或者异常直接返回null
	 */
	public static PackageManifest getManifest(String url)
	{
		PackageManifest manifest = null;

		// Goes through getAppInfo, so a URL with no app config yields null here and is reported
		// there, not again.
		AppConfig appConfig = getAppInfo(url);

		if (appConfig != null)
		{
			String appName = appConfig.name;
			try
			{
				manifest = GlobalConfigManager.loadManifest(appConfig);

				// appName有效,但是获取manifest失败,异常上报
				if (manifest == null)
				{
					MonitorReporter.commitFail(15311, "packageAppRuntime", appName, "manifest=null");
				}
			} catch (Exception e)
			{
				LogUtil.logError(TAG, "getInstanceByAppName(" + appName + ") fail: " + e.getMessage());
				MonitorReporter.commitFail(15311, "packageAppRuntime", appName, "exception", new String[] { "error", e.getMessage() });
			}
		}

		return manifest;
	}
	
	/**
	 * 查询对应的小包是否可用
	 * @param url
	 *            url地址
	 * @return 可用返回true
	 */
	public static boolean isPackageReady(String url){
		boolean isReady = false;
		AppConfig appConfig = PackageAppRuntime.getAppInfo(url);
		PackageManifest manifest = getManifest(url);
		if(appConfig != null && manifest != null ){
			// Example: a present, unlocked app whose manifest has enabled 0 is not ready; enabled
			// must be exactly 1 and the global disabled flag false.
			if(!appConfig.isLocked() && manifest.enabled == 1 && !ConfigManager.getInstance().disabled){
				isReady = true;
			}
		}
		return isReady;
	}

	/**
	 * 查询本地zip包资源是否存在，命中返回本地资源，未命中返回null
	 * 
	 * @param url
	 *            zip包中某个文件的URL地址
	 * @return 本地zip包流式数据
	 */
	@TargetApi(11)
	public static WebResourceResponse getLocalResponse(String url)
	{
		AppConfig appInfo = getAppInfo(url);

		if (appInfo != null)
		{

			try
			{

				if (isPackageReady(url))
				{
					String filePath = PackageAppUrlMatcher.getResourcePath(url);

					// A null resource path means the URL is not served from the package and falls
					// through to the miss.
					if (filePath != null)
					{
						byte[] data = PackageAppStorage.getInstance().load(appInfo, filePath, false);

						InputStream stream = new ByteArrayInputStream(data);
						String mime = MimeUtil.getMimeType(url);

						// Only non-empty data is served, with the MIME type taken from the URL;
						// empty data is reported as "zip file data empty" and ends as a miss.
						if (data != null && data.length > 0)
						{
							WebResourceResponse response = new WebResourceResponse(mime,
									PackageAppConstants.ENCODING, stream);
							LogUtil.logDebug(TAG, "入口:命中[" + url + "]");
							return response;
						} else
						{
							MonitorReporter.commitFail(15311, "packageAppRuntime", appInfo.name + "$$" + url, "zip file data empty");
						}
					}
					
				}
			} catch (Exception e)
			{
				// Any exception, including from storage, is reported with the app name and URL
				// joined by "$$" and treated as a miss.
				MonitorReporter.commitFail(15311, "packageAppRuntime", appInfo.name + "$$" + url, "zip file exception: " + e.getMessage());
				LogUtil.logWarn(TAG, "入口:访问本地zip资源失败 [" + url + "]" + e.getMessage());
			}

		}
		// Reached on every path that does not return a local response.
		LogUtil.logDebug(TAG, "入口:未命中[" + url + "]");
		return null;
	}
}
