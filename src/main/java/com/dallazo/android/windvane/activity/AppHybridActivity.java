/*
 * Displays a packaged HTML app from the device in the activity's web view. onCreate installs the
 * app-specific web view client and passes the URL extra to loadUrl. loadUrl resolves that URL
 * against the app selected in ContainerManager and maps it to a file under the app's directory.
 * loadLocalUrl then reads the file and hands its text to the web view with the remote URL as base,
 * so relative links resolve as if served remotely. A toast reports any failure.
 */
package com.dallazo.android.windvane.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dallazo.android.windvane.app.AppConstants;
import com.dallazo.android.windvane.app.AppContainer;
import com.dallazo.android.windvane.app.ContainerManager;
import com.dallazo.android.windvane.file.AppFileHelper;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.webview.AppWebViewClient;

import java.io.UnsupportedEncodingException;

/**
 * hybridactivity to load packaged html application.
 */
public class AppHybridActivity extends BaseHybridActivity {
    private static final String TAG = "AppHybridActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The client is set before anything is loaded, so the first page already goes through it.
        mViewController.getWebview().setWebViewClient(new AppWebViewClient(this));
        
        setContentView(mViewController);
        
        // An absent or empty extra is allowed; loadUrl then falls back to the app's index page.
        String url = getIntent().getStringExtra("URL");
        if (!loadUrl(url)) {
            Toast.makeText(this,"加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * load url in webview.
     * @param url
     * @return whether load url success.
     */
    protected boolean loadUrl(String url) {
        boolean ret = false;
        // The current app is whatever ContainerManager.switchApp last selected; with none selected
        // nothing loads and false is returned.
        AppContainer app = ContainerManager.getInstance().getCurrentApp();
        if (app != null) {
            if (LogUtil.getDebug()) {
                LogUtil.logDebug(TAG, "start load url, find AppContainer.");
            }
            
            String localUrl;
            if (TextUtils.isEmpty(url)) {
                url = app.getRemoteIndexUrl();
                localUrl = app.getLocalIndexUrl();
            } else {
                localUrl = app.toLocalUrl(url);
            }
            ret = loadLocalUrl(localUrl, url);
        }
        return ret;
    }
    
    /**
     * get local data and load in webview as "data" and baseurl "url".
     * @param localUrl local full path file name of the url.
     * @param url full url.
     * @return whether load url success.
     */
    private boolean loadLocalUrl(String localUrl, String url) {
        boolean ret = false;
        if (localUrl != null) {
            // A null result, such as for a missing file, makes the method return false.
            byte[] data = AppFileHelper.readFileBytes(localUrl);
            if (data != null) {
                if (LogUtil.getDebug()) {
                    LogUtil.logDebug(TAG, "find local data. localUrl: " + localUrl);
                }
                
                String strData = "";
                try {
                    // If decoding fails the page is loaded as an empty string but still counts as
                    // success.
                    strData = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (LogUtil.getDebug()) {
                    LogUtil.logDebug(TAG, "start loadDataWithBaseURL. url: " + url);
                }
                
                // Below API level 11, the local file path is used as base URL.
                if (Build.VERSION.SDK_INT < 11) {
                    url = "file://" + localUrl;
                }
                
                // The same URL serves as base and history URL, so relative resources and back
                // navigation refer to the remote address.
                mViewController.getWebview().loadDataWithBaseURL(url, 
                        strData, AppConstants.mimeHtml, "utf-8", url);
                ret = true;
            }
        }
        return ret;
    }

}
