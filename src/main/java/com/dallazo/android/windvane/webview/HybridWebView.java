package com.dallazo.android.windvane.webview;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dallazo.android.windvane.cache.CacheManager;
import com.dallazo.android.windvane.cache.MemoryCache;
import com.dallazo.android.windvane.config.GlobalConfig2;
import com.dallazo.android.windvane.debug.DebugConstants;
import com.dallazo.android.windvane.debug.DebugStats;
import com.dallazo.android.windvane.filter.UrlFilterBase;
import com.dallazo.android.windvane.jsbridge.JsCallback;
import com.dallazo.android.windvane.jsbridge.PluginManager;
import com.dallazo.android.windvane.jsbridge.WVJsBridge;
import com.dallazo.android.windvane.jsbridge.plugin.NativeJsPlugin;
import com.dallazo.android.windvane.jsbridge.api.AppEventApi;
import com.dallazo.android.windvane.module.WapModuleListener;
import com.dallazo.android.windvane.module.WapUrlResolver;
import com.dallazo.android.windvane.packageapp.PackageAppManager;
import com.dallazo.android.windvane.util.CallbackRegistry;
import com.dallazo.android.windvane.util.ImageSaver;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.MimeUtil;
import com.dallazo.android.windvane.view.PopupController;

import java.util.Map;

/**
 * 框架内部WebView，不要直接使用。 封装了和业务相关的功能，如文件下载，长按保存图片等。
 *
 */
public class HybridWebView extends WebView implements Handler.Callback, WapModuleListener {

    private static final String TAG = "HybridWebView";

    /**
     * Replaced only through setWebViewClient, which enforces the subclass type; it is set to null
     * by destroy, so the methods that delegate to it work only while the view is alive.
     */
    protected HybridWebViewClient webViewClient;


    protected HybridWebChromeClient webChromeClient;

    /**
     * Created in init on the main looper, with this view as its callback, so every message sent
     * through onMessage is handled by handleMessage on the UI thread whatever thread sent it.
     */
    protected Handler mHandler = null;

    /**
     * Message codes understood by handleMessage; any other code makes it return false.
     */
    public static final int NOTIFY_PAGE_START = 400;
    public static final int NOTIFY_PAGE_FINISH = 401;
    public static final int NOTIFY_PAGE_ERROR = 402;
    public static final int NOTIFY_TIME_OUT = 403;
    public static final int NOTIFY_SAVE_IMAGE_SUCCESS = 404;
    public static final int NOTIFY_SAVE_IMAGE_FAIL = 405;

    /**
     * Set true only as the last setup step in init and false in destroy; every load and post
     * method except reload does nothing while it is false.
     */
    protected boolean isAlive;

    /**
     * 解析waplugin://地址的Module
     */
    private WapUrlResolver wapModule = null;

    /**
     * Waiting, navigation and error overlay driven only by handleMessage; created in init before
     * any message can arrive.
     */
    private WebViewOverlay wvUIModel = null;

    /**
     * Read by ExternalDownloadListener on each download; when false, downloads are logged and
     * ignored.
     */
    protected boolean supportDownload = true;

    /**
     * When false, addJavascriptInterface drops registrations on API levels below 17; set through
     * supportJavascriptInterface.
     */
    private boolean wvSupportNativeJs = false;

    /**
     * Starts at construction time and is refreshed after each load whose URL MimeUtil.isNetworkUrl
     * accepts, so javascript: loads made by evaluateJavascript leave it unchanged.
     */
    private long loadTime = System.currentTimeMillis();

    /**
     * Stays 0 until the first page error and is never reset, so later page finishes keep comparing
     * against the latest error time.
     */
    private long onErrorTime = 0;

    protected PluginManager entryManager;

    /**
     * The first entry is both the popup label and the tag that popupClickListener matches to start
     * the image save.
     */
    private String[] mPopupMenuTags = new String[] {"保存到相册"};
    protected Context context;

    private PopupController mPopupController;

    /**
     * Captured on a long press on an image and read later by popupClickListener.
     */
    private String mImageUrl;

    /**
     * Pre-incremented before use, so the first id handed out by script2NativeCallback is 1001 and
     * each later call gets the next number.
     */
    private int mWvNativeCallbackId = 1000;

    /**
     * Every constructor stores the context before calling init, because init reads it for the
     * clients, settings paths and plugin manager.
     */
    public HybridWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Dropped while the view is not alive; the timestamp is refreshed for every data load, with no
     * network-URL check.
     */
    @Override
    public void loadData(final String data, final String mimeType, final String encoding) {
        if (isAlive) {
            super.loadData(data, mimeType, encoding);
            loadTime = System.currentTimeMillis();
        }
    }

    /**
     * Unlike the other load methods this is not gated on isAlive, and it always refreshes the
     * timestamp.
     */
    @Override
    public void reload() {
        super.reload();
        loadTime = System.currentTimeMillis();
    }

    @Override
    public void loadDataWithBaseURL(final String baseUrl, final String data, final String mimeType,
            final String encoding, final String history) {
        if (isAlive) {
            if (LogUtil.getDebug()) {
                LogUtil.logDebug(TAG, "loadDataWithBaseURL: baseUrl=" + baseUrl);
            }
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, history);
            loadTime = System.currentTimeMillis();
        }
    }

    @Override
    public void loadUrl(final String url) {
        if (isAlive) {
            if (url == null) {
                return;
            }
            if (LogUtil.getDebug()) {
                LogUtil.logDebug(TAG, "loadUrl: url=" + url);
            }
            if (url.startsWith("waplugin://")) {
                if (wapModule == null) {
                    wapModule = new WapUrlResolver((Application) context.getApplicationContext());
                }
                wapModule.getRealUrl(url, this);
                CacheManager.getInstance().updateConfig(false);
            } else {
                // The ttid rewrite is applied before loading, but the timestamp check runs on the
                // URL as given.
                super.loadUrl(addTTID(url));
                if (MimeUtil.isNetworkUrl(url)) {
                    loadTime = System.currentTimeMillis();
                }
                CacheManager.getInstance().updateConfig(false);
            }
        }
    }


    /**
     * Loads the URL as given, skipping the null check, waplugin resolution, the ttid rewrite and
     * the config refresh that loadUrl applies.
     */
    public void superLoadUrl(String url) {
        if (isAlive) {
            super.loadUrl(url);
            if (MimeUtil.isNetworkUrl(url)) {
                loadTime = System.currentTimeMillis();
            }
        }
    }


    @Override
    public void loadUrl(final String url, final Map<String, String> addHeader) {
        if (isAlive) {
            if (url == null) {
                return;
            }

            if (LogUtil.getDebug()) {
                LogUtil.logDebug(TAG, "loadUrl with headers: url=" + url);
            }

            super.loadUrl(addTTID(url), addHeader);
            if (MimeUtil.isNetworkUrl(url)) {
                loadTime = System.currentTimeMillis();
            }
            CacheManager.getInstance().updateConfig(false);
        }
    }

    /**
     * POSTs skip the ttid rewrite and the CacheManager refresh that the GET paths perform.
     */
    @Override
    public void postUrl(final String url, final byte[] postData) {
        if (isAlive) {
            if (url == null) {
                return;
            }

            if (LogUtil.getDebug()) {
                LogUtil.logDebug(TAG, "postUrl: url=" + url);
            }

            super.postUrl(url, postData);
            if (MimeUtil.isNetworkUrl(url)) {
                loadTime = System.currentTimeMillis();
            }
        }
    }

    private void init() {
        mHandler = new Handler(Looper.getMainLooper(), this);
        webViewClient = new HybridWebViewClient(context);
        // Installs the default clients through super, bypassing this class's own type-checking
        // setters.
        super.setWebViewClient(webViewClient);
        webChromeClient = new HybridWebChromeClient(context);
        super.setWebChromeClient(webChromeClient);

        this.setVerticalScrollBarEnabled(false);
        this.requestFocus();

        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings settings = this.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);

        // The app segment is added to the user agent only when both key and version are non-empty;
        // the framework tag on the following line is always appended.
        String appKey = GlobalConfig2.getInstance().getAppKey();
        String appVersion = GlobalConfig2.getInstance().getAppVersion();
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appVersion)) {
            settings.setUserAgentString(settings.getUserAgentString() + " AliApp(" + appKey
                    + "/" + appVersion + ")");
        }
        settings.setUserAgentString(settings.getUserAgentString() + " WindVane/0.0.1-SNAPSHOT");

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= 5) {
            // HTML5 api -- Web Storage
            settings.setDatabaseEnabled(true);
            // The same per-package databases directory holds both Web Storage databases and
            // geolocation permissions.
            String databasePath = "/data/data/" + context.getPackageName() + "/databases";
            settings.setDatabasePath(databasePath);

            // HTML5 api -- allow to obtain Geolocation
            settings.setGeolocationEnabled(true);
            settings.setGeolocationDatabasePath(databasePath);
        }

        if (Build.VERSION.SDK_INT >= 7) {
            // 允许Local Storage，实现js端数据存取
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            if (context != null && context.getCacheDir() != null) {
                settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
            }
        }

        // Password saving is switched off only below API 18.
        if (Build.VERSION.SDK_INT < 18) {
            // 防止密码明文存储
            settings.setSavePassword(false);
        }

        // 禁用文字缩放
        if (Build.VERSION.SDK_INT >= 14) {
            // Fixes the text zoom at 100% so the system font size does not rescale page text.
            settings.setTextZoom(100);
        } else {
            settings.setTextSize(WebSettings.TextSize.NORMAL);
        }

        // The bridge is a process-wide singleton and is initialised again each time one of these
        // views is created.
        WVJsBridge.getInstance().init();

        // The plugin manager must exist before addJsObject runs on the next lines; otherwise
        // addJsObject silently does nothing.
        entryManager = new PluginManager(context, this);
        AppEventApi appEventApi = new AppEventApi();
        appEventApi.init(context,this);
        // Registered through the plugin manager, not through addJavascriptInterface, so the
        // API-level check in that override does not apply here.
        addJsObject("AppEvent", appEventApi);
        WVJsBridge.getInstance().register(new NativeJsPlugin());
        // The condition covers API levels 11 to 16; failures are only printed so init continues.
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            try {
                // Removes the interfaces the platform itself registers under these names on API 11
                // to 16.
                removeJavascriptInterface("searchBoxJavaBridge_");
                removeJavascriptInterface("accessibility");
                removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        // From API 16 up, an empty clipboard is given an empty plain-text clip, and a clip whose
        // first item equals the fixed literal below is overwritten the same way; any exception is
        // swallowed so init still finishes.
        if (Build.VERSION.SDK_INT > 15) {
            try {
                // 剪切板为空或残留特定intent内容时，重置剪切板内容
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip == null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(
                                "初始化", ""));
                    } else if ("intent:#Intent;S.K_1171477665=;end".equals(clip.getItemAt(0)
                            .coerceToText(context).toString())) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(
                                "初始化", ""));
                    }
                }
            } catch (Exception e) {
            }
        }


        // Must exist before handleMessage can run, because every page-state case dereferences it
        // without a null check.
        wvUIModel = new WebViewOverlay(context, this);

        // Only image and image-link hit types open the save popup and consume the press; an
        // exception from getHitTestResult, or any other hit type, returns false so the platform
        // handles the long press.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult hitTestResult = null;
                try {
                    hitTestResult = HybridWebView.this.getHitTestResult();
                } catch (Exception e) {
                    return false;
                }

                if (hitTestResult != null) {
                    if (LogUtil.getDebug()) {
                        LogUtil.logDebug(TAG, "Long click on WebView, " + hitTestResult.getExtra());
                    }
                    if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE
                            || hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        mImageUrl = hitTestResult.getExtra();
                        mPopupController = new PopupController(context, HybridWebView.this,
                                mPopupMenuTags, popupClickListener);
                        mPopupController.show();
                        return true;
                    }
                }
                return false;
            }
        });

        this.setDownloadListener(new ExternalDownloadListener());

        WebViewHelper.prepare();
        // Set only after all wiring is done, so loads are accepted only once the clients, plugin
        // manager and overlay exist.
        isAlive = true;

        DebugStats.sendWebViewSwitch(context, DebugConstants.WebViewSwitchEnum.CREATE.getValue());
        DebugStats.sendPageStatus(context, null, null, "", 1);
    }

    /**
     * Anything that is not a HybridWebViewClient, null included, makes this throw WindVaneError,
     * so the field keeps pointing at the client actually installed.
     */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        if (client instanceof HybridWebViewClient) {
            webViewClient = (HybridWebViewClient) client;
            super.setWebViewClient(client);
        } else {
            throw new WindVaneError(
                    "Your WebViewClient must be extended from HybridWebViewClient");
        }
    }

    /**
     * The same rule as for the view client: a null or foreign chrome client throws WindVaneError.
     */
    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        if (client instanceof HybridWebChromeClient) {
            webChromeClient = (HybridWebChromeClient) client;
            super.setWebChromeClient(client);
        } else {
            throw new WindVaneError(
                    "Your WebChromeClient must be extended from HybridWebChromeClient");
        }
    }

    /**
     * Delegates to the current view client, which must still be set.
     */
    public void setUrlFilter(final UrlFilterBase urlFilter) {
        webViewClient.setUrlFilter(urlFilter);
    }

    public UrlFilterBase getUrlFilter() {
        return webViewClient.getUrlFilter();
    }

    public long getLoadTimestamp() {
        return loadTime;
    }

    public void setLoadTimestamp(long loadTime){
        this.loadTime = loadTime;
    }


    /**
     * The isAlive check makes a second call a no-op. The flag is cleared first so loads and module
     * callbacks arriving during teardown are dropped, and pending handler messages are removed so
     * handleMessage cannot touch the overlay afterwards. MemoryCache is a singleton, so its clear
     * is process-wide. Exceptions from the platform destroy are swallowed.
     */
    @Override
    public void destroy() {
        if (isAlive) {
            isAlive = false;
            super.setWebViewClient(null);
            super.setWebChromeClient(null);
            webViewClient = null;
            webChromeClient = null;
            entryManager.destroy();
            MemoryCache.getInstance().clear();
            mHandler.removeCallbacksAndMessages(null);
            removeAllViews();

            try {
                super.destroy();
            } catch (Exception e) {
            }
        }
    }

    public boolean isAlive() {
        return isAlive;
    }

    /**
     * A null URL means the module was not found and nothing loads. Otherwise the URL gets the ttid
     * rewrite, and status 1 with a non-empty post body is sent as a POST. Status 1 without a body,
     * or any other status, loads the URL with GET. For example, status 0 with a body still issues
     * a plain GET. The super calls avoid re-entering waplugin resolution and leave the timestamp
     * unchanged.
     */
    @Override
    public void callback(String moduleName, String url, byte[] post, int status, String msg) {
        if (url == null) {
            if (LogUtil.getDebug()) {
                LogUtil.logWarn(TAG, "Wap module not exist. moduleName=" + moduleName + ";url="
                        + url + ";msg=" + msg);
            }
            return;
        }

        if (!isAlive) {
            LogUtil.logWarn(TAG, "WebView not init. moduleName=" + moduleName + ";url=" + url
                    + ";msg=" + msg);
            return;
        }

        url = addTTID(url);

        if (status == 1) {
            if (LogUtil.getDebug()) {
                LogUtil.logDebug(TAG, "Wap module load success. moduleName=" + moduleName
                        + ";url=" + url + ";msg=" + msg);
            }
            if (post != null && post.length != 0) {
                super.postUrl(url, post);
            } else {
                super.loadUrl(url);
            }
        } else {
            if (LogUtil.getDebug()) {
                LogUtil.logWarn(TAG, "Wap module load fail. moduleName=" + moduleName + ";url="
                        + url + ";msg=" + msg);
            }
            super.loadUrl(url);
        }
    }

    public WebViewOverlay getWvUIModel() {
        return wvUIModel;
    }

    public void enableTakeDownload(boolean willTakeDownload) {
        webViewClient.enableTakeDownload(willTakeDownload);
    }

    class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                String mimetype, long contentLength) {
            if (LogUtil.getDebug()) {
                LogUtil.logDebug(TAG, "Download start, " + "url: " + url + " contentDisposition: "
                        + contentDisposition + " mimetype: " + mimetype + " contentLength: "
                        + contentLength);
            }
            if (!supportDownload) {
                LogUtil.logWarn(TAG, "DownloadListener is not support for webview.");
                return;
            }
            if (url == null) {
                return;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                LogUtil.logWarn(TAG, "DownloadListener only opens http and https urls.");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component keeps resolution to action, category and data; the new-task
            // flag is needed because the stored context may not be an Activity.
            intent.setComponent(null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "对不起，您的设备找不到相应的程序", Toast.LENGTH_LONG).show();
                LogUtil.logError(TAG, "DownloadListener not found activity to open this url.");
            }
        }
    }

    /**
     * Can be called from any thread; the message is queued to the main-looper handler and later
     * processed by handleMessage.
     */
    public void onMessage(int type, Object data) {
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = type;
            message.obj = data;
            mHandler.sendMessage(message);
        }
    }

    private String addTTID(String url) {
        if (url == null)
            return null;

        Uri andUri = Uri.parse(url);
        String host = andUri.getHost();
        String protocol = andUri.getScheme();
        if (host != null && host.endsWith("mtop.appserver.example")
                && ("http".equals(protocol) || "https".equals(protocol))
                && andUri.getQueryParameter("ttid") == null) {
            Uri.Builder builder = andUri.buildUpon();
            builder.appendQueryParameter("ttid", GlobalConfig2.getInstance()
                    .getTtid());

            url = builder.toString();
        }

        return url;
    }

    /**
     * Page finish hides the error view only if an error was shown more than 3000 ms earlier. For
     * example, with an error at 10,000 ms, a finish at 12,000 keeps it (gap 2000) and a finish at
     * 14,000 hides it. Unknown codes return false, which lets the Handler fall through to its own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = true;
        switch (msg.what) {
            case NOTIFY_PAGE_START:
                wvUIModel.showWaiting();
                wvUIModel.startNaviLoading(1);
                break;
            case NOTIFY_PAGE_FINISH:
                wvUIModel.hideWaiting();
                wvUIModel.resetNaviBar();
                if (onErrorTime != 0 && System.currentTimeMillis() - onErrorTime > 3000) {
                    wvUIModel.hideError();
                }
                break;
            case NOTIFY_PAGE_ERROR:
                wvUIModel.showError();
                onErrorTime = System.currentTimeMillis();
                break;
            case NOTIFY_TIME_OUT:
                wvUIModel.hideWaiting();
                break;
            case NOTIFY_SAVE_IMAGE_SUCCESS:
                Toast.makeText(context, "图片保存到相册成功", Toast.LENGTH_LONG).show();
                break;
            case NOTIFY_SAVE_IMAGE_FAIL:
                Toast.makeText(context, "图片保存到相册失败", Toast.LENGTH_LONG).show();
                break;
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * 捕获系统WebView滚动时可能抛出的NPE。
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Plugins are notified before the platform call, so they still see the scroll event if the
        // super call throws.
        if (entryManager != null) {
            entryManager.dispatchEvent(l, t, oldl, oldt);
        }

        try {
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        // Sends stats, clears the process-wide memory cache and stops all plugins before pausing
        // the platform view, which is done only on Honeycomb and later.
        DebugStats.sendCacheStats(context);
        DebugStats.sendWebViewSwitch(context, DebugConstants.WebViewSwitchEnum.DESTROY.getValue());
        MemoryCache.getInstance().clear();

        if (entryManager != null) {
            entryManager.stopAll();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        } else {
            super.onPause();
        }

    }

    @Override
    public void pauseTimers() {
        // The platform pauses timers for every WebView in the process; the debug log is a reminder
        // of that scope.
        super.pauseTimers();
        if (LogUtil.getDebug()) {
            LogUtil.logError(TAG, "Your  must be careful  to Call pauseTimers ,It's Global");
        }

    }

    @Override
    public void resumeTimers() {
        super.resumeTimers();
        if (LogUtil.getDebug()) {
            LogUtil.logError(TAG, "Your  must be careful  to Call resumeTimers ,It's Global");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        // Resumes the plugins and asks PackageAppManager for an update check before resuming the
        // platform view, which is done only on Honeycomb and later.
        if (entryManager != null) {
            entryManager.resumeAll();
        }

        PackageAppManager.getInstance().checkUpdates(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        } else {
            super.onResume();
        }
    }

    public Handler getWVHandler() {
        return mHandler;
    }

    public void setSupportDownload(boolean supportDownload) {
        this.supportDownload = supportDownload;
    }

    /**
     * supportJavascriptInterface(true) has to be called before this for registrations to take
     * effect below API 17; registrations made earlier are dropped with only a log line.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // 如果没有明确希望启用Native JS 并且当前系统版本小于4.2，则不适用桥方式
        if (!wvSupportNativeJs && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            LogUtil.logError(TAG,
                    "addJavascriptInterface is disabled before API level 17 for security.");
        } else {
            super.addJavascriptInterface(object, name);
        }
    }

    public void supportJavascriptInterface(boolean supported) {
        wvSupportNativeJs = supported;
    }

    /**
     * Silently ignored when no plugin manager exists; getJsObject likewise returns null in that
     * case.
     */
    public void addJsObject(String name, Object javaObject) {
        if (entryManager != null) {
            entryManager.addPlugin(name, javaObject);
        }
    }

    public Object getJsObject(String name) {
        return entryManager == null ? null : entryManager.getPlugin(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (entryManager != null) {
            entryManager.dispatchActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Returns a new callback object on every call, bound to this view.
     */
    public JsCallback getWVCallBackContext() {
        return new JsCallback(this);
    }

    /**
     * The value reaches JavaScript as a console message of the form wvNativeCallback/<id>/<value>,
     * where objects are JSON-stringified, strings wrapped in double quotes and other values
     * printed as they are. For example, with the counter at 1000, script 1+2 logs
     * wvNativeCallback/1001/3. The load goes through loadUrl, so nothing runs while the view is
     * not alive.
     */
    public void script2NativeCallback(String script,
            final ValueCallback<String> returnValue) {

        String callback = String.valueOf(++mWvNativeCallbackId);
        CallbackRegistry.registerCallback(callback, returnValue);
        loadUrl("javascript:console.log('wvNativeCallback/"
                + callback + "/"
                + "'+function(){var s = " + script + "; return (typeof s === 'object' ? JSON.stringify(s) : typeof s === 'string' ? '\"' + s + '\"' : s);}())");

    }

    /**
     * Runs the script with no result callback.
     */
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    /**
     * script must not be null. A leading javascript: prefix is removed case-insensitively (11
     * characters), so JavaScript:foo() becomes foo(). On API 19 and up the native call is used. If
     * it throws, or on older levels, the script is loaded as a javascript: URL, through
     * script2NativeCallback when a result callback is given.
     */
    @Override
    public void evaluateJavascript(String script, final ValueCallback<String> returnValue) {
        if (script.toLowerCase().startsWith("javascript:")) {
            script = script.substring(11);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            try {
                super.evaluateJavascript(script, returnValue);
            } catch (Exception ignored) {
                if (returnValue == null) {
                    loadUrl("javascript:" + script);
                } else {
                    script2NativeCallback(script, returnValue);
                }
            }
        } else {
            if (returnValue == null) {
                loadUrl("javascript:" + script);
            } else {
                script2NativeCallback(script, returnValue);
            }
        }
    }

    /**
     * Only the view tagged with the first menu entry starts the save of the captured image URL,
     * passing the main-thread handler, and then closes the popup; taps on other views leave it
     * open.
     */
    private OnClickListener popupClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPopupMenuTags != null && mPopupMenuTags.length > 0
                    && mPopupMenuTags[0].equals(v.getTag())) {
                ImageSaver.saveImage(context.getApplicationContext(), mImageUrl, mHandler);
                mPopupController.dismiss();
            }
        }
    };

}
