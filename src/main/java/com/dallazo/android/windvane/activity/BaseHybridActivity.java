/*
 * Base screen for web content: onCreate makes sure the SDK is initialized, reads the address and
 * optional POST bytes from the intent, builds the web container and applies the optional
 * ParamsParcelable settings and a URL filter. Subclasses are expected to show mViewController and
 * load url/postData through it. The lifecycle, activity-result and back-key callbacks are all
 * forwarded to the single HybridWebView the container owns, so every override below depends on
 * onCreate having run first.
 */
package com.dallazo.android.windvane.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.dallazo.android.windvane.SdkConfig;
import com.dallazo.android.windvane.WindVaneFacade;
import com.dallazo.android.windvane.filter.UrlFilter;
import com.dallazo.android.windvane.filter.UrlFilterBase;
import com.dallazo.android.windvane.filter.UrlFilterListener;
import com.dallazo.android.windvane.webview.HybridWebView;
import com.dallazo.android.windvane.webview.ParamsParcelable;

/**
 * 网页界面的基类：从 intent 取 "URL"、"DATA"（post内容）、"PARAMS"（ParamsParcelable），
 * 建好网页容器 mViewController，由子类 setContentView 并加载。
 */
public class BaseHybridActivity extends Activity {

    /**
     * Created in onCreate; every lifecycle override below dereferences it.
     */
    protected HybridViewController mViewController;
    /**
     * Both stay null when the intent lacks the "URL" or "DATA" extra.
     */
    protected String url;
    protected byte[] postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty SdkConfig so the SDK is usable even when the host app never
        // called initSdk; appKey, appVersion and ttid then stay null.
        if (!WindVaneFacade.isInitialized()) {
            WindVaneFacade.initSdk(this, new SdkConfig());
        }
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        postData = intent.getByteArrayExtra("DATA");

        mViewController = new HybridViewController(this);
        HybridWebView webView = mViewController.getWebview();
        // Without "PARAMS" the WebView keeps its default settings and no waiting indicator is
        // enabled.
        ParamsParcelable params = intent.getParcelableExtra("PARAMS");
        if (params != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(params.getEnableJs());
            // Caching on means the normal LOAD_DEFAULT policy; caching off forces LOAD_NO_CACHE so
            // every load goes to the network.
            settings.setCacheMode(params.getEnableCache() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
            // CookieManager is a process-wide singleton, so this setting also affects every other
            // WebView in the app.
            CookieManager.getInstance().setAcceptCookie(params.getEnableCookie());
            if (params.getShowProgress()) {
                webView.getWvUIModel().enableWaiting();
            }
        }
        // A subclass may override createFilter to return null and leave the WebView without a URL
        // filter.
        UrlFilterBase filter = createFilter();
        if (filter != null) {
            webView.setUrlFilter(filter);
        }
    }

    /**
     * 默认的url过滤，拦截结果交给实现了 UrlFilterListener 的界面
     */
    protected UrlFilterBase createFilter() {
        // When the activity itself implements UrlFilterListener it receives the filter's results;
        // otherwise the filter is built with the context alone.
        return this instanceof UrlFilterListener ? new UrlFilter(this, (UrlFilterListener) this) : new UrlFilter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewController.getWebview().onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own onPause, the reverse of onResume, so it
        // stops work while the activity is still valid.
        mViewController.getWebview().onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mViewController.getWebview().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        HybridWebView webView = mViewController.getWebview();
        // Back walks the WebView history first; only when there is no history left does the
        // activity handle the key and usually finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity's
        // window still exists.
        mViewController.getWebview().destroy();
        super.onDestroy();
    }

    /**
     * 网页容器：铺满的 HybridWebView，等待与出错提示作为它的兄弟视图盖在上面
     */
    public static class HybridViewController extends RelativeLayout {

        private final HybridWebView webView;

        public HybridViewController(Context context) {
            super(context);
            webView = new HybridWebView(context);
            // The WebView is added first so later children such as waiting and error views are
            // drawn on top of it.
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public HybridWebView getWebview() {
            return webView;
        }

        /**
         * 有 postData 时以 POST 加载
         */
        public void loadUrl(String url, byte[] postData) {
            // An empty array counts as no body, so url is loaded with a plain GET; for example
            // postData of length 0 goes to loadUrl.
            if (postData != null && postData.length > 0) {
                webView.postUrl(url, postData);
            } else {
                webView.loadUrl(url);
            }
        }
    }
}
