/*
 * Routes a HybridWebView's page lifecycle, navigation, resource and SSL callbacks to registered
 * listeners, the page-status and flow counters, and the shared CacheManager. onPageStarted clears
 * the per-page appcache flag and records currentUrl. shouldInterceptRequest then passes that URL
 * to the cache with each resource, and sets the flag when a .manifest is fetched. onPageFinished
 * injects the JS bridge, fires the ready event, and drops the cache entry for currentUrl if the
 * flag was set. Listeners get the first answer on interception, and on navigation after mailto/tel
 * links and the URL filter; the first listener that answers ends the search. All state is per
 * client except allspdyOnSwitch, which every client shares.
 */
package com.dallazo.android.windvane.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallazo.android.windvane.cache.CacheManager;
import com.dallazo.android.windvane.cache.CacheResponse;
import com.dallazo.android.windvane.debug.DebugConstants;
import com.dallazo.android.windvane.debug.DebugStats;
import com.dallazo.android.windvane.filter.UrlFilterBase;
import com.dallazo.android.windvane.jsbridge.JsBridgeManager;
import com.dallazo.android.windvane.monitor.WVMonitor;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.MimeUtil;
import com.dallazo.android.windvane.util.StorageUtils;
import com.dallazo.android.windvane.webview.listener.HybridWebViewListener;
import com.dallazo.android.windvane.webview.manager.ListenerManager;

public class HybridWebViewClient extends WebViewClient {
    private static final String TAG = "HybridWebViewClient";

    /**
     * Shared by every client. When false, a URL reaches the cache path only if it is already
     * cached, not merely because MimeUtil knows its MIME type.
     */
    private static boolean allspdyOnSwitch = true;

    /**
     * Optional navigation filter. When set, its answer alone decides shouldOverrideUrlLoading and
     * the listeners are skipped, unless doFilter throws.
     */
    protected UrlFilterBase filter = null;

    protected Context mContext;
    /**
     * Set only at construction, when the cache is empty and external storage is not mounted. After
     * that, uncached non-HTML resources are not loaded into the cache and fall back to the
     * WebView's own fetch.
     */
    private boolean sdcardChanged = false;
    /**
     * True once the current page has requested a .manifest; it is cleared at each page start and
     * read at page finish.
     */
    private boolean isAppcacheEnabled = false;
    /**
     * URL recorded at the last page start, passed to the cache and monitor together with each
     * intercepted resource URL.
     */
    private String currentUrl = null;

    public HybridWebViewClient(Context context) {
        mContext = context;
        if (CacheManager.getInstance().isEmpty() && !StorageUtils.isExternalStorageMounted())
            sdcardChanged = true;
    }

    public static void setallspdyOnSwitch(boolean allswitch) {
        allspdyOnSwitch = allswitch;
    }

    public static boolean getllspdyOnSwitch() {
        return allspdyOnSwitch;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (LogUtil.getDebug()){
            LogUtil.logVerbose(TAG, "Page start: " + url);
        }

        // Clearing here keeps a manifest seen on the previous page from making onPageFinished
        // evict the new page's cache entry.
        isAppcacheEnabled = false;
        currentUrl = url;
        // 400: page started
        ((HybridWebView) view).onMessage(400, null);
        if (view instanceof HybridWebView) {
            HybridWebView webView = (HybridWebView) view;
            for (HybridWebViewListener listener : ListenerManager.getInstance().getListeners()) {
                listener.onPageStarted(webView, url, favicon);
            }
        }

        // START and LOADING are sent together here; FINISH comes from onPageFinished and ERROE
        // from onReceivedError.
        DebugStats.sendPageStatus(mContext, url, DebugConstants.PageStatusEnum.START.getValue(), "", 0);
        DebugStats.sendPageStatus(mContext, url, DebugConstants.PageStatusEnum.LOADING.getValue(), "", 0);
        WVMonitor.b(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        HybridWebView windWebView = (HybridWebView) view;

        if (LogUtil.getDebug()){
            LogUtil.logVerbose(TAG, "Page finish: " + url);
        }
        if (view instanceof HybridWebView) {
            HybridWebView webView = (HybridWebView) view;
            for (HybridWebViewListener listener : ListenerManager.getInstance().getListeners()) {
                listener.onPageFinished(webView, url);
            }
        }
        WVMonitor.a(url, true);
        // 401: page finished
        windWebView.onMessage(401, null);
        // The bridge script is injected after the listeners and the 401 message, and before
        // WindVaneReady fires; the event payload carries a fixed version string.
        JsBridgeManager.getInstance().injectJs(view, url);
        windWebView.getWVCallBackContext().fireEvent("WindVaneReady", String.format("{'version':'%s'}", "0.0.1-SNAPSHOT"));
        // Evicts the entry for currentUrl, the URL recorded at page start, which may differ from
        // the url finishing here.
        if (isAppcacheEnabled) {
            CacheManager.getInstance().removeCache(currentUrl);
        }

        DebugStats.sendPageStatus(mContext, url, DebugConstants.PageStatusEnum.FINISH.getValue(), "", 0);
        DebugStats.sendCacheStats(mContext);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (LogUtil.getDebug()){
            LogUtil.logVerbose(TAG, "Receive error, code: " + errorCode + "; desc: " +  description + "; url: " + failingUrl);
        }

        if (view instanceof HybridWebView) {
            HybridWebView webView = (HybridWebView) view;
            for (HybridWebViewListener listener : ListenerManager.getInstance().getListeners()) {
                listener.onReceivedError(webView, errorCode, description, failingUrl);
            }
        }

        // report the error (402) only when failingUrl is the current url
        String url = view.getUrl();
        if (url == null || url.equals(failingUrl)) {
            ((HybridWebView) view).onMessage(402, failingUrl);
        }
        WVMonitor.a((url == null) ? failingUrl : url, description, errorCode);

        // The detail is sent as code and description joined by a bar, so errorCode -2 with
        // description X gives "-2|X".
        DebugStats.sendPageStatus(mContext, failingUrl, DebugConstants.PageStatusEnum.ERROE.getValue(), errorCode + "|" + description, 0);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (LogUtil.getDebug()){
            LogUtil.logVerbose(TAG, "shouldOverrideUrlLoading: " + url);
        }

        // mailto: and tel: links go to an external app and are always consumed, even when no app
        // handles them and only the error is logged. NEW_TASK is needed because mContext need not
        // be an Activity.
        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.logError(TAG, "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
            }
            return true;
        }

        // A filter exception is logged, and navigation continues to the listeners as if no filter
        // were set.
        try {
            if (filter != null) {
                return filter.doFilter(url);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "shouldOverrideUrlLoading: doFilter error, " + e.getMessage());
        }

        if (view instanceof HybridWebView) {
            HybridWebView webView = (HybridWebView) view;
            // 记录页面实际load时间
            webView.setLoadTimestamp(System.currentTimeMillis());
            for (HybridWebViewListener listener : ListenerManager.getInstance()
                    .getListeners()) {
                if (listener.shouldOverrideUrlLoading(webView, url)) {
                    return true;
                }
            }
        }

        // False lets the WebView load the URL itself.
        return false;
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        if (LogUtil.getDebug()){
            LogUtil.logVerbose(TAG, "Intercept Request start, " + url);
        }
        if (view instanceof HybridWebView) {
            HybridWebView webView = (HybridWebView) view;
            // let the listener intercept url request first
            for (HybridWebViewListener listener : ListenerManager.getInstance()
                    .getListeners()) {
                WebResourceResponse response = listener.shouldInterceptRequest(
                        webView, url);
                if (response != null)
                    return response;
            }
        }
        // a .manifest request means the page uses application cache
        if (!isAppcacheEnabled && url.endsWith(".manifest")) {
            isAppcacheEnabled = true;
        }
        // if url is in cache or is a static resource(which can be cached)
        if ((CacheManager.getInstance().isCached(url) || (!TextUtils.isEmpty(MimeUtil.getMimeType(url)) && allspdyOnSwitch))
                && CacheManager.getInstance().isCacheableUrl(url)) {
            // files_in_control counts every URL routed to the cache path, whether or not a
            // response results.
            DebugStats.addFlowCount("files_in_control", 1L);
            CacheResponse resCacheResponse = wrapperResponse(view, url, currentUrl);
            if (resCacheResponse != null) {
                // A contentSize above 0 counts as a cache hit and adds its bytes to saved_flow;
                // otherwise the response is still returned but counted as from_network.
                if (resCacheResponse.contentSize > 0L) {
                    DebugStats.addFlowCount("from_cache", 1L);
                    DebugStats.addFlowCount("saved_flow", resCacheResponse.contentSize);
                    WVMonitor.reportResourceHit(url, 2);
                } else {
                    DebugStats.addFlowCount("from_network", 1L);
                }

                if (LogUtil.getDebug()){
                    LogUtil.logDebug(TAG, "debuginfo WebResourceResponse url ： " + url + "{}  mimetype: " + resCacheResponse.mimeType + "  {} info.encoding:" + resCacheResponse.charset);
                }

                return new WebResourceResponse(resCacheResponse.mimeType,
                        resCacheResponse.charset, resCacheResponse.stream);
            }
        }
        // Reached when no listener answered, the URL was not routed to the cache, or the cache
        // gave no response. super returns null, so the WebView fetches the URL itself.
        LogUtil.logDebug(TAG, "debuginfo webkit request  url ： " + url);
        DebugStats.addFlowCount("from_network", 1L);
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Returns a cached response for url, or null to let the WebView load it. HTML is served only
     * on a cache hit. Other resources are served on a hit; on a miss they are loaded through
     * loadCachedResource, unless sdcardChanged is set. That miss path casts view to HybridWebView
     * to get its handler, so view must be one there.
     */
    private CacheResponse wrapperResponse(WebView view, String url, String currentUrl) {
        CacheResponse cacheResponse = CacheManager.getInstance().getCache(url);
        if (MimeUtil.isHtml(url)) {

            if (LogUtil.getDebug()){
                LogUtil.logDebug(TAG, "debuginfo Wrap response is html, check and update in background. url: " + url);
            }
            // Called before the null check, so the cache receives every HTML request, hit or miss,
            // along with the cached copy or null.
            CacheManager.getInstance().requestResource(url, cacheResponse, currentUrl);
            if (cacheResponse != null) {

                if (LogUtil.getDebug()){
                    LogUtil.logDebug(TAG, "debuginfo Wrap response is html, hit cache. url: " + url);
                }
                WVMonitor.b(currentUrl, url, 2);
                return cacheResponse;
            }
        } else { // non-html resources
            if (cacheResponse != null) {

                if (LogUtil.getDebug()){
                    LogUtil.logDebug(TAG, "debuginfo Wrap response hit cache. url: " + url);
                }
                WVMonitor.b(currentUrl, url, 2);
                return cacheResponse;
            } else { // not exist or expired
                if (LogUtil.getDebug()){
                    LogUtil.logDebug(TAG, "debuginfo Wrap response cache not exist or expired, sync from network. url: " + url);
                }
                if (sdcardChanged) {
                    return null;
                }
                cacheResponse = CacheManager.getInstance().loadCachedResource(url,
                        cacheResponse, currentUrl, ((HybridWebView) view).getWVHandler());
                if (cacheResponse != null) {
                    // A loaded response with no MIME type is treated as no response, so the
                    // request falls through to the WebView.
                    if (TextUtils.isEmpty(cacheResponse.mimeType)) {
                        return null;
                    }
                }
                return cacheResponse;
            }
        }
        // Reached only on HTML cache misses.
        return null;
    }

    @Override
    public void onReceivedSslError(final WebView webView, final SslErrorHandler handler, SslError error) {
        if (LogUtil.getDebug() && (error != null)){
            LogUtil.logWarn(TAG, "Receive ssl error: " + error.getPrimaryError());
        }

        // AlertDialog needs an Activity context to be shown, hence this check.
        if (mContext instanceof Activity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("警告");
            builder.setMessage("您访问的网址安全证书不受信任，是否继续?");

            // Every button and dismissal without a choice cancel the handler and report 402 with a
            // null URL.
            DialogInterface.OnClickListener refuse = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (handler != null)
                        handler.cancel();
                    dialog.dismiss();
                    ((HybridWebView) webView).onMessage(402, null);
                }
            };
            builder.setPositiveButton(android.R.string.ok, refuse);
            builder.setNegativeButton(android.R.string.cancel, refuse);

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (handler != null)
                        handler.cancel();
                    dialog.dismiss();
                    ((HybridWebView) webView).onMessage(402, null);
                }
            });

            builder.create();
            builder.show();
        } else {
            super.onReceivedSslError(webView, handler, error);
        }
    }

    public UrlFilterBase getUrlFilter() {
        return this.filter;
    }

    /**
     * Replaces the filter used by shouldOverrideUrlLoading; null turns filtering off.
     */
    public void setUrlFilter(UrlFilterBase filter) {
        this.filter = filter;
    }

    /**
     * Kept for callers but does nothing.
     */
    @Deprecated
    public void enableTakeDownload(boolean enable) {
    }

}
