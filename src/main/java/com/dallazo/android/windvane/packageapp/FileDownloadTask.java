/*
 * Downloads one URL on whatever thread runs it and passes the result to a DownLoadListener, along
 * with the token and extra the task was built with. run reports a start event and fetches through
 * HttpConnector. If the response is not successful, it reports a failure event carrying the HTTP
 * code and error message. The listener, if set, is then called on both success and failure; on
 * failure it gets null data and an empty header map.
 */
package com.dallazo.android.windvane.packageapp;

import com.dallazo.android.windvane.connect.HttpConnector;
import com.dallazo.android.windvane.connect.NetResponse;
import com.dallazo.android.windvane.packageapp.stats.UpdateEventReporter;
import com.dallazo.android.windvane.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 单一文件下载任务
 * 
 */
public class FileDownloadTask implements Runnable
{

	private static final String LOG_TAG = "PackageApp-FileDownloader";

	private DownLoadListener listener;
	
	private String url;

	private int token;

	private Object extra;

	public FileDownloadTask(String url, DownLoadListener listener, int token, Object extra)
	{
		this.listener = listener;
		this.token = token;
		this.url = url;
		this.extra = extra;
	}

	@Override
	public void run()
	{

		if (LogUtil.getDebug()) {
			LogUtil.logDebug(LOG_TAG, "url=" + url + ";token" + token);
		}

		UpdateEventReporter.dispatchEvent(token, extra, true, null);

		NetResponse response = new NetResponse();

		//发起请求
		response = new HttpConnector().connect(url);

		byte[] data = null;
		Map<String, String> header = new HashMap<String, String>();
		if (response != null)
		{
			if (response.isSuccess())
			{
				header = response.getHeaders();
				data = response.getData();
			}else
			{
				UpdateEventReporter.dispatchEvent(token, extra, false,  "[httpcode :" + response.getHttpCode() + "]  " + response.getErrorMsg());
			}
		}
		synchronized (this)
		{
			if (listener != null)
				listener.callback(url, data, header, token, extra);
		}
		// Clearing the listener after the call means a second run of the same task delivers
		// nothing.
		listener = null;
	}
}
