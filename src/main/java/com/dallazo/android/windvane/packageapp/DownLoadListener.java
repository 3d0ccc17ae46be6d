package com.dallazo.android.windvane.packageapp;

import java.util.Map;

/**
 * 下载完成后，以此作为回调接口。
 * 
 */
public interface DownLoadListener {
	/**
	 * 下载文件的类型为总控配置文件时使用
	 */
	public static final int TOKEN_ALL_CONFIG = 1;
	/**
	 * 下载文件的类型为应用资源配置文件时使用
	 */
	public static final int TOKEN_APP_RES = 2;
	/**
	 * 下载文件的类型应用的静态资源文件时使用
	 */
	public static final int TOKEN_APPFILE = 3;
	/**
	 * 下载文件的类型应用的zip包时使用
	 */
	public static final int TOKEN_ZIPAPP = 4;

	/**
	 * 下载完成后的callback
	 * 
	 * @param url
	 *            下载的链接
	 * @param data
	 *            下载的文件数据，下载失败时为null
	 * @param header
	 *            头部信息
	 * @param tokenID
	 *            TOKEN
	 * @param extra
	 *            附加字段，可以用于回调传递信息
	 */
	void callback(String url, byte[] data, Map<String, String> header,
			int tokenID, Object extra);
}
