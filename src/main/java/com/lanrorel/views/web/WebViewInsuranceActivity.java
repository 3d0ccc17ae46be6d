package com.lanrorel.views.web;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.main.toolbar.insurance.InsurancePointDetailActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class WebViewInsuranceActivity extends BaseSimpleActivity {
    @BindView(R.id.iv_include_back)
    ImageView topbarBack;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Starting URL from the intent, kept so later navigations can be compared against its host.
     */
    private String mUrl;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wangye_insurance;
    }

    @Override
    protected void initData() {
        //修改状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0,rlTop);
        setWebView();
    }

    @Override
    protected void setListener() {

    }

    private void setWebView() {
        // A missing or empty extra leaves the WebView blank, because the loadUrl call below is
        // skipped.
        mUrl = getIntent().getStringExtra("url");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebChromeClient(new InsuranceChromeClient());
        webview.getSettings().setAppCacheEnabled(false);
        webview.requestFocus();
        // Page scripts reach the @JavascriptInterface methods of InsuranceJsBridge as
        // window.webShare.<method>, which needs JavaScript enabled as set above.
        webview.addJavascriptInterface(new InsuranceJsBridge(this), "webShare");
        if (!TextUtils.isEmpty(mUrl)) {
            webview.loadUrl(mUrl);
        }
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.contains("bxw://jscall")){
                    if (WebViewShareActivity.isSameHost(mUrl, url))
                        view.loadUrl(url);
                    else
                        WebViewShareActivity.openExternal(WebViewInsuranceActivity.this, url);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back keep their default handling. Back is always consumed by returning
        // true, so the activity ends only through doBack.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webview.canGoBack()) {//按返回键且网页能够继续回退
            webview.goBack();//返回上一网页
        } else {
            doBack();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            // Frees the WebView's resources when the activity ends.
            webview.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                // Follows the same history-first rule as the hardware back key in onKeyDown.
                if (webview.canGoBack()){
                    webview.goBack();
                }else {
                    doBack();
                }
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void showTelDialog(final String phone) {
        // The dialog layout must contain tv_phone, btnOk and btncancle, or findViewById returns
        // null and the calls below throw.
        final Dialog dialog = PopupWindowHelper.getInstance().createDialog(this, R.layout.dialog_tel);
        final TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        tv_phone.setText(phone);
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // For example, phone "123" becomes the URI tel:123.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                WebViewInsuranceActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btncancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private class InsuranceChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // Progress runs from 0 to 100, and at 100 the bar is set to GONE.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class InsuranceJsBridge {
        private Context context;

        public InsuranceJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void webShare(String result) {
            // Only logs the string passed from the page, and no share action runs.
            Logger.d("result", result);
        }

        @JavascriptInterface
        public void callPhone(final String phoneNum) {
            // The page calls this on the WebView's bridge thread; the dialog is built on the main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTelDialog(phoneNum);
                }
            });
        }

        @JavascriptInterface
        public void toInsurancePointDetail(String point) {
            Intent intent = new Intent(WebViewInsuranceActivity.this, InsurancePointDetailActivity.class);
            // The page's point string is handed to InsurancePointDetailActivity in the "point"
            // extra.
            intent.putExtra("point",point);
            jumpToOtherActivity(intent,false);
        }

        @JavascriptInterface
        public void toBrowser(String url) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // startActivity throws ActivityNotFoundException if no installed app handles the
            // parsed URI.
            startActivity(intent);
        }

        @JavascriptInterface
        public void toLogin() {
            Intent intent = new Intent(WebViewInsuranceActivity.this, LoginActivity.class);
            jumpToOtherActivity(intent,false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired in each activity so that time
        // on this page is recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
