package com.lanrorel.views.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.TabSwitchEvent;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.model.HtmlShareParamsBean;
import com.lanrorel.model.HtmlTitleTypeParamsBean;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.tools.QrCodeUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPointActivity extends BaseSimpleActivity implements View.OnClickListener {


    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.wv_point)
    WebView wvPoint;
    @BindView(R.id.pb_point)
    ProgressBar pbPoint;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;

    private String actionUrl;
    /**
     * 分享的url
     */
    private UMWeb web;

    /**
     * 分享PopupWindow
     */
    private PopupWindow mPopupWindow;
    /**
     * Like mPopupWindow, this is reassigned on every request from the page, so onDestroy can only
     * dismiss the instance created last.
     */
    private PopupWindow mFacePopupWindow;
    /**
     * Start page. It is also the reference that isSameHost compares against when deciding whether
     * a clicked link stays in this WebView.
     */
    private String mUrl;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view_point;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeRight.setVisibility(View.GONE);
        // May be null or empty. In that case setWebView still configures the WebView but loads
        // nothing.
        mUrl = getIntent().getStringExtra("url");
        setWebView();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Receives clicks from both header views through the view binding. The back arrow walks the
     * WebView history first and calls doBack only when there is nothing left to go back to. The
     * right button opens actionUrl in WebViewShareActivity with sharing off and an empty title.
     */
    @OnClick({R.id.iv_include_back, R.id.tv_include_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                if (wvPoint.canGoBack()) {
                    wvPoint.goBack();
                } else {
                    doBack();
                }
                break;
            case R.id.tv_include_right:
                Intent intent = new Intent(WebViewPointActivity.this,WebViewShareActivity.class);
                intent.putExtra("title","");
                intent.putExtra("is_share",false);
                intent.putExtra("url",actionUrl);
                jumpToOtherActivity(intent,false);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. It mirrors the header back arrow and returns true, so
        // the system does not also handle the key.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && wvPoint.canGoBack()) {//按返回键且网页能够继续回退
            wvPoint.goBack();//返回上一网页
        } else {
            doBack();
        }
        return true;
    }

    private void setWebView() {
        wvPoint.getSettings().setJavaScriptEnabled(true);
        wvPoint.getSettings().setDomStorageEnabled(true);
        wvPoint.setWebChromeClient(new WebChromeClient());
        // PointChromeClient feeds the progress bar and the header title.
        wvPoint.setWebChromeClient(new PointChromeClient());
        wvPoint.getSettings().setAppCacheEnabled(false);
        wvPoint.requestFocus();
        wvPoint.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕
        // Exposes PointJsBridge's @JavascriptInterface methods to page scripts as the global
        // object webActivityPoint.
        wvPoint.addJavascriptInterface(new PointJsBridge(this), "webActivityPoint");
        if (!TextUtils.isEmpty(mUrl)) {
            wvPoint.loadUrl(mUrl);
        }
        wvPoint.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            /**
             * 普通链接直接加载并隐藏右上角按钮；bxw://jscall 链接解析出右上角按钮的配置
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.contains("bxw://jscall")){
                    if (WebViewShareActivity.isSameHost(mUrl, url))
                        view.loadUrl(url);
                    else
                        WebViewShareActivity.openExternal(WebViewPointActivity.this, url);
                    tvIncludeRight.setVisibility(View.GONE);
                }else{
                    // The result of JsCallParser.parse is cast to HtmlTitleTypeParamsBean. When it
                    // is null, the button is hidden rather than keeping the previous page's
                    // settings.
                    JsCallParser jsCallParser = new JsCallParser(url);
                    HtmlTitleTypeParamsBean htmlTitleTypeParamsBean = (HtmlTitleTypeParamsBean) jsCallParser.parse();
                    if (htmlTitleTypeParamsBean != null) {
                        tvIncludeRight.setVisibility(View.VISIBLE);
                        tvIncludeRight.setText(htmlTitleTypeParamsBean.getBtn_title());
                        // An empty colour falls back to R.color.black. Otherwise the string goes
                        // straight to Color.parseColor, for example "#FF3300".
                        if (TextUtils.isEmpty(htmlTitleTypeParamsBean.getBtn_titleColor())){
                            tvIncludeRight.setTextColor(getResources().getColor(R.color.black));
                        }else {
                            tvIncludeRight.setTextColor(Color.parseColor(htmlTitleTypeParamsBean.getBtn_titleColor()));
                        }
                        // The default size is 14. A value such as "16" becomes setTextSize(16),
                        // which TextView reads as scaled pixels.
                        if (TextUtils.isEmpty(htmlTitleTypeParamsBean.getBtn_fontSize())){
                            tvIncludeRight.setTextSize(14);
                        }else {
                            tvIncludeRight.setTextSize(Integer.valueOf(htmlTitleTypeParamsBean.getBtn_fontSize()));
                        }
                        actionUrl = htmlTitleTypeParamsBean.getBtn_actionUrl();
                    }else {
                        tvIncludeRight.setVisibility(View.GONE);
                    }
                }
                // Returning true for every url means the WebView never navigates on its own; all
                // loading above is done explicitly.
                return true;
            }
        });
    }

    private class PointChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pbPoint.setProgress(newProgress);
            // The bar is hidden once a load reports 100 percent.
            if (newProgress == 100) {
                pbPoint.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvIncludeTitle.setText(title);
        }
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not the UI thread. That
     * is why the share calls only post a message to mHandler.
     */
    private class PointJsBridge {
        private Context context;

        public PointJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void webShareFriends(String parms) {
            // fastjson maps the JSON string onto HtmlShareParamsBean. what 0 tells mHandler to
            // open the share-target popup.
            HtmlShareParamsBean htmlShareParamsBean = JSON.parseObject(parms, HtmlShareParamsBean.class);
            Message msg = new Message();
            msg.obj = htmlShareParamsBean;
            msg.what = 0;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void webShareFace(String parms) {
            try {
                JSONObject jsonObject = new JSONObject(parms);
                // optString returns "" when codeString is absent, so the QR popup is still
                // requested with an empty string. Malformed JSON is only printed, and nothing is
                // shown.
                String codeString = jsonObject.optString("codeString");
                Message msg = new Message();
                msg.obj = codeString;
                msg.what = 1;
                mHandler.sendMessage(msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jumpToActivity(String url) {
            // A url containing "http" anywhere opens another WebViewPointActivity on top of this
            // one. Anything else is treated as an in-app route.
            if (url.contains("http")) {
                Intent intent = new Intent(WebViewPointActivity.this, WebViewPointActivity.class);
                intent.putExtra("url", url);
                jumpToOtherActivity(intent, false);
            } else {
                // An empty user_bean preference counts as logged out. The user is sent to
                // LoginActivity, the route is not followed, and the method returns before the log
                // line.
                Boolean isLogin = TextUtils.isEmpty(SharedPrefsUtils.get(WebViewPointActivity.this, "user_bean", "").toString());
                if (isLogin) {
                    jumpToOtherActivity(new Intent(WebViewPointActivity.this, LoginActivity.class), true);
                    return;
                } else {
                    ActionRouter.route(WebViewPointActivity.this, url,false);
                }
            }
            Logger.d("result", url);
        }
    }

    /**
     * Bridge calls arrive off the UI thread and are re-posted here on the main looper. what 0
     * carries a HtmlShareParamsBean, what 1 carries the QR code string, and other values are
     * ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    HtmlShareParamsBean param = (HtmlShareParamsBean) msg.obj;
                    shopPopupWindow(param);
                    break;
                case 1:
                    String codeString = (String) msg.obj;
                    shopFacePopupWindow(codeString);
                    break;
            }
        }
    };

    //分享列表
    private void shopPopupWindow(HtmlShareParamsBean shareParams) {
        // The web field is filled first because the share methods, triggered by this popup's
        // buttons, read it. A new popup is created on each request, and mPopupWindow keeps only
        // the latest one.
        web = new UMWeb(shareParams.getShare_url()); // 分享网址
        web.setTitle(shareParams.getShare_title());   // 分享标题

        web.setDescription(shareParams.getShare_content());   // 分享描述
        // The "".equals test runs first, so a null image url is never dereferenced. Both null and
        // empty fall back to the launcher icon as the thumbnail.
        if (!"".equals(shareParams.getShare_img()) && shareParams.getShare_img() != null) {
            web.setThumb(new UMImage(this, shareParams.getShare_img()));
        } else {
            web.setThumb(new UMImage(WebViewPointActivity.this, R.mipmap.ic_launcher));
        }
        View view = getLayoutInflater().inflate(R.layout.web_share_popup, null);      //获取分享内容页面
        // The popup is anchored on the header title. This activity is the click listener for the
        // four buttons below, and onClick handles them.
        mPopupWindow = PopupWindowHelper.getInstance().createPopupWindow(this, view, tvIncludeTitle, 0, 0, 1, 0.5f, false);

        view.findViewById(R.id.tv_main_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_main_input).setOnClickListener(this);
        view.findViewById(R.id.tv_main_web).setOnClickListener(this);
        view.findViewById(R.id.tv_main_cancle).setOnClickListener(this);
    }
    //分享码
    private void shopFacePopupWindow(String codeString) {
        // Renders codeString as a QR bitmap via QrCodeUtils, passing the ewm_logo drawable, and
        // shows it in a popup whose cancel button onClick handles.
        View view = getLayoutInflater().inflate(R.layout.web_share_face_popup, null);      //获取分享内容页面
        ImageView iv = (ImageView) view.findViewById(R.id.iv_share_code);
        iv.setImageBitmap(QrCodeUtils.createQrCode(this,codeString, BitmapFactory.decodeResource(getResources(), R.drawable.ewm_logo)));
        view.findViewById(R.id.tv_face_cancle).setOnClickListener(this);
        mFacePopupWindow = PopupWindowHelper.getInstance().createPopupWindow(this, view, tvIncludeTitle, 0, 0, 1, 0.5f, false);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from both popups. Each share button sends the current web to its target
        // and then dismisses; the cancel buttons only dismiss.
        switch (v.getId()) {
            case R.id.tv_main_photo:
                wechat();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_main_input:
                circle();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_main_web:
                QQ();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_main_cancle:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_face_cancle:
                mFacePopupWindow.dismiss();
                break;
        }
    }

    /**
     * All three share methods send the same UMWeb and report through umShareListener; they differ
     * only in the SHARE_MEDIA target.
     */
    private void QQ() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).withMedia(web).share();
    }

    private void wechat() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).withMedia(web).share();
    }

    private void circle() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).withMedia(web).share();
    }

    /**
     * 平台返回信息
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Each callback compares platform.name() with the three targets used here and toasts the
        // matching message. Any other platform gets no message.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_CIRCLE")) {
                toast("朋友圈分享成功");
            }
            if (platform.name().equals("WEIXIN")) {
                toast("微信分享成功");
            }
            if (platform.name().equals("QQ")) {
                toast("QQ分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform.name().equals("WEIXIN_CIRCLE")) {
                toast("朋友圈分享失败");
            }
            if (platform.name().equals("WEIXIN")) {
                toast("微信分享失败");
            }
            if (platform.name().equals("QQ")) {
                toast("QQ分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_CIRCLE")) {
                toast("朋友圈分享取消");
            }
            if (platform.name().equals("WEIXIN")) {
                toast("微信分享取消");
            }
            if (platform.name().equals("QQ")) {
                toast("QQ分享取消");
            }
        }
    };

    //分享的结果交给友盟处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs this activity result to complete the share and invoke
        // umShareListener.
        UMShareAPI.get(WebViewPointActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Both popups are dismissed before super.onDestroy, so no popup window stays attached to a
        // destroyed activity. Either may be null if the page never requested it.
        if (mFacePopupWindow != null) {
            mFacePopupWindow.dismiss();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Any TabSwitchEvent closes this screen via doBack, and EventBus delivers it on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSwitchEvent event) {
        doBack();
    }
}
