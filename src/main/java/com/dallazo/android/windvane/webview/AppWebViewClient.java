/*
 * Serves requests for the current app container from local files instead of the network. When the
 * request host equals the app's host and the path has no ".." segment, the URL is rebuilt as http
 * plus host and path, dropping query and fragment. The container maps it to a local path, and that
 * file is streamed back with a MIME type guessed from the URL. In every other case, including a
 * missing file, the parent client decides.
 */
package com.dallazo.android.windvane.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.dallazo.android.windvane.app.AppContainer;
import com.dallazo.android.windvane.app.ContainerManager;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.MimeUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class AppWebViewClient extends HybridWebViewClient {

	private static final String	TAG	= "AppWebViewClient";
	
	public AppWebViewClient(Context context) {
		super(context);
	}

	@Override
	@TargetApi(11)
	public WebResourceResponse shouldInterceptRequest(WebView view,
			String url) {
		
		if (LogUtil.getDebug()) {
			LogUtil.logVerbose(TAG, "shouldInterceptRequest:" + url);
		}
		AppContainer app = ContainerManager.getInstance().getCurrentApp();

		Uri uri = Uri.parse(url);
		WebResourceResponse response = null;

		// A path such as /a/../b goes to the parent client rather than being mapped to a local
		// file.
		if (null != app
				&& TextUtils.equals(app.getHost(), uri.getHost())
				&& !hasParentSegment(uri.getPath())) {
			String localUrl = "http://" + uri.getHost() + uri.getPath();
			localUrl = app.toLocalUrl(localUrl);
			
			if (LogUtil.getDebug())
			{
				LogUtil.logDebug(TAG, "shouldInterceptRequest localPath: " + localUrl);
			}


			FileInputStream responseStream = null;
			if (localUrl != null) {
				try {
					responseStream = new FileInputStream(localUrl);
				} catch (FileNotFoundException e) {
					
					LogUtil.logError(TAG, "shouldInterceptRequest file not exist");
					return super.shouldInterceptRequest(view, url);
				}
			}
			String mime = MimeUtil.getMimeType(url);
			// If toLocalUrl returned null, the stream stays null and the response has no body.
			response = new WebResourceResponse(mime, "utf-8", responseStream);
		} else {
			response = super.shouldInterceptRequest(view, url);
		}
		return response;
	}
	
	private static boolean hasParentSegment(String path) {
		if (path == null) {
			return false;
		}
		// Whole segments are compared, so a name like "..x" is not treated as a parent reference.
		for (String segment : path.split("/")) {
			if ("..".equals(segment)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		// Intentionally does nothing.
	}

}
