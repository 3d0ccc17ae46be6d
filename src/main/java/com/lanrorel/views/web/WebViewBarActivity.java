package com.lanrorel.views.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.model.HtmlShareParamsBean;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 问题详情网页（问吧）。"url" 是问题页，"title" 为空时显示网页标题；回答、评论在网页里完成，
 * 网页要求登录时调用 webShare.toLogin()。"is_share" 为 true 时，网页用 bxw://jscall 给出分享内容后
 * 右上角出现分享按钮。
 */
public class WebViewBarActivity extends BaseSimpleActivity implements View.OnClickListener {

    private WebView webview;
    private ProgressBar pb;
    private TextView tvTitle;
    private TextView tvClose;
    private View ivRight;
    /**
     * From the "is_share" extra; when false, jscall URLs are swallowed and the share button never
     * appears.
     */
    private boolean isShare;
    /**
     * An empty or missing title lets the page's own title fill the bar.
     */
    private String mTitle;
    /**
     * Null until a jscall URL arrives; the share button only becomes visible in that same step.
     */
    private JsCallParser webUtils;
    /**
     * Rebuilt on each popup open and reused by share().
     */
    private UMWeb web;
    private PopupWindow mPopupWindow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view_bar;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        webview = (WebView) findViewById(R.id.webview);
        pb = (ProgressBar) findViewById(R.id.pb);
        tvTitle = (TextView) findViewById(R.id.tv_include_title);
        tvClose = (TextView) findViewById(R.id.tv_include_close);
        ivRight = findViewById(R.id.iv_include_right);
        isShare = getIntent().getBooleanExtra("is_share", false);
        mTitle = getIntent().getStringExtra("title");
        tvTitle.setText(mTitle);
        setWebView();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_include_back).setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    private void setWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar is only hidden here; nothing in this class shows it again for later
                // pages.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when no fixed title was passed in.
                if (TextUtils.isEmpty(mTitle)) tvTitle.setText(title);
            }
        });
        // Page scripts call this object as window.webShare, for example webShare.toLogin().
        webview.addJavascriptInterface(new BarJsBridge(), "webShare");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL without the jscall marker is a normal link; same-host links are compared
                // with the starting "url" extra, not with the current page.
                if (!url.contains("bxw://jscall")) {
                    if (WebViewShareActivity.isSameHost(getIntent().getStringExtra("url"), url))
                        view.loadUrl(url);
                    else
                        WebViewShareActivity.openExternal(WebViewBarActivity.this, url);
                } else if (isShare) {
                    webUtils = new JsCallParser(url);
                    ivRight.setVisibility(View.VISIBLE);
                }
                // The close button appears once the WebView has history, as a way to leave in one
                // tap.
                tvClose.setVisibility(webview.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                // Returning true stops the WebView from loading the URL itself, so pages load only
                // through the loadUrl call above.
                return true;
            }
        });
    }

    //网页调用的方法
    private class BarJsBridge {
        @JavascriptInterface
        public void toLogin() {
            jumpToOtherActivity(new Intent(WebViewBarActivity.this, LoginActivity.class), false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks web history first and leaves the screen only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                // The title-bar back follows the same rule as the back key, while close leaves at
                // once.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    doBack();
                }
                break;
            case R.id.tv_include_close:
                doBack();
                break;
            case R.id.iv_include_right:
                showSharePopup();
                break;
            // These ids belong to the share popup layout, whose views use this same listener.
            case R.id.tv_main_photo://微信
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_main_input://朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_main_web://QQ
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_main_cancle:
                mPopupWindow.dismiss();
                break;
        }
    }

    private void showSharePopup() {
        // Reached only after a jscall set webUtils, because the right button stays hidden until
        // then.
        HtmlShareParamsBean bean = (HtmlShareParamsBean) webUtils.getParams();
        web = new UMWeb(bean.getShare_url());
        web.setTitle(bean.getShare_title());
        web.setDescription(bean.getShare_content());
        // A thumbnail is set only when the page sent an image URL.
        if (!TextUtils.isEmpty(bean.getShare_img())) {
            web.setThumb(new UMImage(this, bean.getShare_img()));
        }
        View view = getLayoutInflater().inflate(R.layout.web_share_popup, null);
        view.findViewById(R.id.tv_main_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_main_input).setOnClickListener(this);
        view.findViewById(R.id.tv_main_web).setOnClickListener(this);
        view.findViewById(R.id.tv_main_cancle).setOnClickListener(this);
        // The returned window is kept so the share buttons and cancel can dismiss it.
        mPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(this, view, ivRight, 0, 0, 1, 0.5f, false);
    }

    private void share(SHARE_MEDIA platform) {
        // The popup is closed before the share UI opens.
        mPopupWindow.dismiss();
        new ShareAction(this).setPlatform(platform).setCallback(umShareListener).withMedia(web).share();
    }

    /**
     * Only result, error and cancel show a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            toast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toast("分享取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives activity results that come back from the platforms.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The WebView is released before the activity's own teardown.
        webview.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session calls are paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
