package com.lanrorel.views.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.event.AddressEvent;
import com.lanrorel.event.PayResultEvent;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.HtmlShareParamsBean;
import com.lanrorel.model.OfferPayBean;
import com.lanrorel.model.WebConsultBean;
import com.lanrorel.params.OrderGoPayParams;
import com.lanrorel.params.ShareStatisticsParams;
import com.lanrorel.pay.PayManager;
import com.lanrorel.pay.PayResultApi;
import com.lanrorel.pay.WechatPayInfo;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.tools.AppVersion;
import com.lanrorel.tools.NineGridImageLoader;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.address.MyAddressActivity;
import com.lanrorel.views.mine.insuranceorder.PersonOrderDetailActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.mine.progress.PolicyProgressActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the click listener for the share popup's buttons through onClick; the title-bar buttons are
 * bound separately through onViewClicked.
 */
public class WebViewShareActivity extends BaseSimpleActivity implements View.OnClickListener {
    /**
     * Set each time the share menu opens in shopPopupWindow, and dismissed by onClick after any
     * popup button is pressed.
     */
    private PopupWindow        mPopupWindow;
    @BindView(R.id.iv_include_back)
    ImageView                  topbarBack;
    @BindView(R.id.tv_include_title)
    TextView                   topbarTitle;
    @BindView(R.id.tv_include_close)
    TextView                   tvIncludeClose;
    @BindView(R.id.iv_include_call)
    ImageView                  ivIncludeCall;
    @BindView(R.id.iv_include_right)
    ImageView                  ivTopbarRightMenu;
    @BindView(R.id.webview)
    WebView                    webview;
    /**
     * Start URL from the url extra; isSameHost compares each later navigation against its host,
     * which decides whether a link stays in this WebView.
     */
    private String             mUrl;
    private boolean            is_share;
    /**
     * When true the title comes from the title extra, and ProgressChromeClient ignores page
     * titles.
     */
    private boolean            is_message;
    /**
     * Only the value 1 makes shareStatistics report a successful share to the server; a missing
     * extra gives 0.
     */
    private int                share_type;
    @BindView(R.id.pb)
    ProgressBar                pb;
    private boolean            is_call;
    private String             phone;
    private UMWeb              web;
    /**
     * Holds the last parsed jscall URL; the call button and the share menu read their phone number
     * and share data from its params, so both need a jscall to have arrived first.
     */
    private JsCallParser       webUtils;
    /**
     * Content id sent with share statistics; it is 0 when the extra is missing.
     */
    private int                id;
    //在主线程处理js回调
    private Handler            mHandler         = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 1) {
                        ivIncludeCall.setVisibility(View.VISIBLE);
                    } else {
                        ivIncludeCall.setVisibility(View.GONE);
                    }
                    if (msg.arg2 == 1) {
                        ivTopbarRightMenu.setVisibility(View.VISIBLE);
                    } else {
                        ivTopbarRightMenu.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    WebConsultBean bean = (WebConsultBean) msg.obj;
                    goIm(bean);
                    break;
                case 2:
                    pay((String) msg.obj, msg.arg1);
                    break;
            }

        }
    };
    /**
     * Each callback matches the platform by its enum name; only WeChat, WeChat Moments and QQ get
     * a toast, and any other platform passes without a message.
     */
    private UMShareListener    umShareListener  = new UMShareListener() {
        @Override public void onStart(SHARE_MEDIA share_media) {

        }


        @Override public void onResult(SHARE_MEDIA share_media) {
            // Runs for every successful share before the toast, whatever the platform;
            // shareStatistics itself decides from share_type whether a request is sent.
            shareStatistics();
            if (share_media.name().equals("WEIXIN_CIRCLE")) {
                toast("朋友圈分享成功");
            }
            if (share_media.name().equals("WEIXIN")) {
                toast("微信分享成功");
            }

            if (share_media.name().equals("QQ")) {
                toast("QQ分享成功");
            }

        }

        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (share_media.name().equals("WEIXIN_CIRCLE")) {
                toast("朋友圈分享失败");
            }
            if (share_media.name().equals("WEIXIN")) {
                toast("微信分享失败");
            }

            if (share_media.name().equals("QQ")) {
                toast("QQ分享失败");
            }
        }

        @Override public void onCancel(SHARE_MEDIA share_media) {
            if (share_media.name().equals("WEIXIN_CIRCLE")) {
                toast("朋友圈分享取消");
            }
            if (share_media.name().equals("WEIXIN")) {
                toast("微信分享取消");
            }

            if (share_media.name().equals("QQ")) {
                toast("QQ分享取消");
            }
        }
    };
    //对应前端的接口实现对象
    private class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void webShare(String result) {
            Logger.d("result", result);
        }

        @JavascriptInterface
        public void toLogin() {
            jumpToOtherActivity(new Intent(WebViewShareActivity.this, LoginActivity.class), true);
        }

        @JavascriptInterface
        public void toPolicyProgress() {
            ActivityStack.getInstance().finishTempActivities();
            jumpToOtherActivity(new Intent(WebViewShareActivity.this, PolicyProgressActivity.class), true);
        }

        @JavascriptInterface
        public void messageDetailTo(final String url) {
            // Any string that contains http, which includes https, opens in a new bar-style web
            // screen with sharing on. Anything else is treated as an in-app route and needs a
            // stored user_bean; without one the login screen opens and routing stops.
            if (url.contains("http")) {
                Intent intent = new Intent(WebViewShareActivity.this, WebViewBarActivity.class);
                intent.putExtra("title", "问题详情");
                intent.putExtra("is_share", true);
                intent.putExtra("url", url);
                jumpToOtherActivity(intent, false);
            } else {
                // An empty stored user_bean string counts as logged out; the same check guards
                // consultHousekeeper, web_pay, chooseAddress and web_orderDetail.
                if (TextUtils.isEmpty(SharedPrefsUtils.get(WebViewShareActivity.this, "user_bean", "").toString())) {
                    jumpToOtherActivity(new Intent(WebViewShareActivity.this, LoginActivity.class), true);
                    return;
                }
                ActionRouter.route(WebViewShareActivity.this, url, false);
            }
            Logger.d("result", url);
        }

        @JavascriptInterface
        public void showPhoto(String[] strings, int i) {
            // The preview needs a global image loader, so it is set before each launch. Each URL
            // serves as both thumbnail and full image, and i is the index shown first; for example
            // three URLs with i of 2 open on the third.
            NineGridView.setImageLoader(new NineGridImageLoader());
            List<ImageInfo> imageInfo = new ArrayList<>();
            for (int i2 = 0; i2 < strings.length; i2++) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(strings[i2]);
                info.setThumbnailUrl(strings[i2]);
                imageInfo.add(info);
            }
            Intent intent= new Intent(WebViewShareActivity.this, ImagePreviewActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO,(Serializable)imageInfo);
            bundle.putInt(ImagePreviewActivity.CURRENT_ITEM,i);
            intent.putExtras(bundle);
            jumpToOtherActivity(intent, false);
        }

        /**
         * Packs the five page values into a WebConsultBean and posts it as what 1, so goIm sends
         * the consult message and opens the chat on the main thread; logged-out users get the
         * login screen instead.
         */
        @JavascriptInterface
        public void consultHousekeeper(String phone, String imId, String companyImg, String productName, String productURL) {
            if (TextUtils.isEmpty(SharedPrefsUtils.get(WebViewShareActivity.this, "user_bean", "").toString())) {
                jumpToOtherActivity(new Intent(WebViewShareActivity.this, LoginActivity.class), false);
            } else {
                JSONObject valueObject = new JSONObject();
                try {
                    WebConsultBean bean = new WebConsultBean();
                    bean.setImID(imId);
                    bean.setCompanyImg(companyImg);
                    bean.setPhone(phone);
                    bean.setProductName(productName);
                    bean.setProductURL(productURL);
                    valueObject.put("customMessage", JSON.toJSONString(bean));//自定义消息数据
                    valueObject.put("customizeMessageType", "webConsult");//自定义消息类型
                    //交给主线程处理
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                }
            }
        }

        /**
         * Posts the insured id and pay type to mHandler as what 2, so pay starts its network
         * request and loading dialog from the main thread; payType 1 selects Alipay and any other
         * value selects WeChat.
         */
        @JavascriptInterface
        public void web_pay(String insuredId, int payType) {
            if (TextUtils.isEmpty(SharedPrefsUtils.get(WebViewShareActivity.this, "user_bean", "").toString())) {
                jumpToOtherActivity(new Intent(WebViewShareActivity.this, LoginActivity.class), false);
            } else {
                //交给主线程处理
                Message msg = new Message();
                msg.what = 2;
                msg.obj = insuredId;
                msg.arg1 = payType;
                mHandler.sendMessage(msg);
            }

        }

        /**
         * Opens the address list with select_appointment set to 000; the page gets no answer from
         * this call and is answered later through onEvent(AddressEvent).
         */
        @JavascriptInterface
        public void chooseAddress() {
            if (TextUtils.isEmpty(SharedPrefsUtils.get(WebViewShareActivity.this, "user_bean", "").toString())) {
                jumpToOtherActivity(new Intent(WebViewShareActivity.this, LoginActivity.class), false);
            } else {
                Intent intent = new Intent(WebViewShareActivity.this, MyAddressActivity.class);
                intent.putExtra("select_appointment", "000");
                jumpToOtherActivity(intent, false);
            }

        }

        /**
         * Opens the same screen as toLogin but passes false as the second argument to
         * jumpToOtherActivity, as the logged-out branches of the other bridge methods do.
         */
        @JavascriptInterface
        public void jumpToLogin() {
            jumpToOtherActivity(new Intent(WebViewShareActivity.this, LoginActivity.class), false);
        }

        /**
         * Passes the page's insurance id unchanged as the insurance_id extra of the order detail
         * screen, after the login check.
         */
        @JavascriptInterface
        public void web_orderDetail(String insuranceId) {
            if (TextUtils.isEmpty(SharedPrefsUtils.get(WebViewShareActivity.this, "user_bean", "").toString())) {
                jumpToOtherActivity(new Intent(WebViewShareActivity.this, LoginActivity.class), false);
            } else {
                Intent intent=new Intent(WebViewShareActivity.this, PersonOrderDetailActivity.class);
                intent.putExtra("insurance_id",insuranceId);
                jumpToOtherActivity(intent, false);
            }
        }
    }

    //监听加载进度和页面标题
    private class ProgressChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
        /**
         * Progress runs from 0 to 100; the bar is hidden once the page reports 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Message screens keep the title passed in the intent; other screens follow the page's
         * document title.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!is_message) topbarTitle.setText(title);
        }
    }

    @Override protected int getContentViewId() {
        return R.layout.activity_wangye;
    }

    /**
     * Reads every extra before setWebView, so the flags the clients use are set before the first
     * page loads; missing extras fall back to false or 0.
     */
    @Override protected void initData() {
        //设置沉浸式状态栏
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        Intent i = getIntent();
        is_share = i.getBooleanExtra("is_share", false);
        is_message = i.getBooleanExtra("is_message", false);
        share_type = i.getIntExtra("share_type", 0);
        is_call = i.getBooleanExtra("is_call", false);
        id = i.getIntExtra("id", 0);
        if (is_message) {
            String title = i.getStringExtra("title");
            topbarTitle.setText(title);
        }
        setWebView();
    }


    @Override protected void setListener() {

    }

    /**
     * Registers the JavaScript interface before loadUrl, so the first page can already call the
     * bridge as window.webShare.
     */
    private void setWebView() {
        mUrl = getIntent().getStringExtra("url");
        WebSettings settings = webview.getSettings();
        settings.setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        settings.setCacheMode(-1);//设置 缓存模式  默认情况  加载外链的时候,使用缓存,加载本地的.html页面的时候,不使用缓存
        //  支持javascript
        settings.setJavaScriptEnabled(true);
        //设置打开DOM Storage功能
        settings.setDomStorageEnabled(true);

        // Only the last chrome client set takes effect, so progress and titles are handled by
        // ProgressChromeClient.
        webview.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient());
        //监听交互的进度条
        webview.setWebChromeClient(new ProgressChromeClient());

        settings.setAppCacheEnabled(true);//打开APP的缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        webview.requestFocus();
        //JS与Android原生交互
        webview.addJavascriptInterface(new JsBridge(this), "webShare");

        // A missing or empty url extra leaves the WebView blank.
        if (!TextUtils.isEmpty(mUrl))
            webview.loadUrl(mUrl);

        //在UserAgent上添加版本号
        settings.setUserAgentString(settings.getUserAgentString() + " ndxAPPBXW/" + AppVersion.getVersionName(this));

        webview.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView web, String s) {
                super.onPageFinished(web, s);
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean call = true;
                if (!url.contains("bxw://jscall")) {
                    if (isSameHost(mUrl, url))
                        view.loadUrl(url);//shouldOverrideUrlLoading中特殊处理js请求
                    else
                        openExternal(WebViewShareActivity.this, url);
                } else {
                    // For example, a jscall whose method is navigation_call hides the share menu
                    // and shows the call button. navigation_clear hides both, and an unknown
                    // method shows the menu while leaving the call button as it was.
                    if (is_share) {
                        webUtils = new JsCallParser(url);
                        String method = webUtils.getMethodName();
                        if ("navigation_callAndShare".equals(method)) {
                            ivTopbarRightMenu.setVisibility(View.VISIBLE);
                            ivIncludeCall.setVisibility(View.VISIBLE);
                        } else if ("navigation_call".equals(method)) {
                            ivTopbarRightMenu.setVisibility(View.GONE);
                            ivIncludeCall.setVisibility(View.VISIBLE);
                        } else if ("navigation_clear".equals(method)) {
                            ivTopbarRightMenu.setVisibility(View.GONE);
                            ivIncludeCall.setVisibility(View.GONE);
                        } else {
                            ivTopbarRightMenu.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The close button appears once there is history to go back through, so the user
                // can leave the whole screen in one tap instead of stepping back page by page.
                if (webview.canGoBack()) {
                    tvIncludeClose.setVisibility(View.VISIBLE);
                } else {
                    tvIncludeClose.setVisibility(View.INVISIBLE);
                }
                return call;
            }
        });// 当点击链接时,希望覆盖而不是打开新窗口

    }

    /** Whether url is on the host of startUrl, the page this screen was opened with. */
    static boolean isSameHost(String startUrl, String url) {
        // An empty start URL or a null target never matches. Hosts compare without regard to case,
        // so HOST and host match. A URI without a host, such as tel:, gives null and is sent
        // outside.
        if (TextUtils.isEmpty(startUrl) || url == null) return false;
        String host = Uri.parse(startUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; when no app does, the URL is only logged
     * and the user stays on the current page.
     */
    static void openExternal(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.d("result", url);
        }
    }

    //控制手机上的back键
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history unless the current page's original URL contains fromlist,
        // in which case the key goes to the activity as usual; the title-bar back button follows
        // the same rule.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack() && !webview.getOriginalUrl().contains("fromlist")) {
            webview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //销毁WebView
    @Override public void onDestroy() {
        // The WebView is emptied and its history cleared, then removed from its parent before
        // destroy, because destroy is meant for a WebView no longer attached to the window; the
        // field is set to null last.
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webview.clearHistory();
        ((ViewGroup) webview.getParent()).removeView(webview);
        webview.destroy();
        webview = null;
        super.onDestroy();
    }

    @OnClick({R.id.iv_include_back, R.id.iv_include_right, R.id.tv_include_close,R.id.iv_include_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                if (webview.canGoBack() && !webview.getOriginalUrl().contains("fromlist")) {
                    webview.goBack();// 返回前一个页面
                } else {
                    doBack();
                }
                break;
            case R.id.iv_include_right:
                // Builds the share content from the latest jscall params and shows the platform
                // chooser anchored to the menu icon.
                shopPopupWindow(ivTopbarRightMenu);
                break;
            case R.id.tv_include_close:
                doBack();
                break;
            case R.id.iv_include_call:
                // Reads the number from the last jscall params; an empty number makes the tap do
                // nothing, and any other number opens the dialer with it filled in without placing
                // the call.
                phone = ((HtmlShareParamsBean) webUtils.getParams()).getNumber();
                if (!TextUtils.isEmpty(phone))
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                break;
        }
    }

    /**
     * Each platform button starts a share with the web content prepared by shopPopupWindow and
     * then closes the popup; cancel only closes it.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_photo://微信
                wechat();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_main_input://朋友圈
                circle();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_main_web://QQ
                QQ();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_main_cancle://取消按钮
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share SDK receives the result of the WeChat or QQ screen it
        // launched and can report back through umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void shopPopupWindow(View view) {
        HtmlShareParamsBean bean = (HtmlShareParamsBean) webUtils.getParams();
        web = new UMWeb(bean.getShare_url());
        web.setTitle(bean.getShare_title());
        web.setDescription(bean.getShare_content());
        // A thumbnail is set only when share_img is neither null nor empty; otherwise the link is
        // shared without an image.
        if (!"".equals(bean.getShare_img()) && bean.getShare_img() != null) {
            UMImage image = new UMImage(this, bean.getShare_img());//资源文件
            web.setThumb(image);
        }
        View popupWindow_view = getLayoutInflater().inflate(R.layout.web_share_popup, null);
        mPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(this, popupWindow_view, view, 0, 0, 1, 0.5f, false);
        popupWindow_view.findViewById(R.id.tv_main_photo).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.tv_main_input).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.tv_main_web).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.tv_main_cancle).setOnClickListener(this);
    }

    /**
     * The three share methods differ only in platform; each one shares the UMWeb built by the
     * latest shopPopupWindow and reports back through umShareListener.
     */
    private void QQ() {
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    private void wechat() {
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    private void circle() {
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Sends the content id and type to the server only for share_type 1; both the success and
     * error results are ignored, so a failed report is not shown to the user.
     */
    private void shareStatistics() {
        if (share_type == 1) {
            ShareStatisticsParams params = new ShareStatisticsParams();
            params.setId(id);
            params.setType(share_type);
            MtopFactory.request(params, new MtopInfoCallback() {
                @Override public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String json) {

                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String errorCode, String errorMsg) throws Exception {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the call in onPause so Umeng analytics records how long this screen was in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //把选择的地址回传给页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent event) {
        // JSONObject.quote escapes each value into a quoted JavaScript string, so embedded quotes
        // or backslashes arrive as part of the text. String.valueOf turns a null name, phone or
        // region into the text null, and the detail address always gets a trailing space.
        String temp="javascript:vm_address.getAddress( " + JSONObject.quote(String.valueOf(event.getName())) + ","
                + JSONObject.quote(String.valueOf(event.getPhone())) + ","
                + JSONObject.quote(String.valueOf(event.getRegion())) + ","
                + JSONObject.quote(event.getDetailAddress() + " ") + " )";
        webview.loadUrl(temp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResultEvent event) {
        // The result code is inserted into the call as it is, so the page receives the same number
        // the pay flow reported.
        String temp="javascript:vm_pay.getResult("+ event.getResultCode()+")";
        webview.loadUrl(temp);
    }
    /**
     * Runs on the main thread through mHandler. Looks up the one-to-one conversation by IM id,
     * sends a custom message whose JSON holds the serialized bean under customMessage with the
     * type webConsult, and then opens the chat screen for that id.
     */
    private void goIm(WebConsultBean bean) {
        bean.setImID(bean.getImID());
        //发起会话
        IYWConversationService mConversationService = ImManager.imKit.getConversationService();
        YWConversation conversation = mConversationService.getConversationByUserId(bean.getImID() + "");
        //从YWMessage创建出自定义消息体
        YWCustomMessageBody body = new YWCustomMessageBody();
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("customMessage", JSON.toJSONString(bean));//自定义消息数据
            valueObject.put("customizeMessageType", "webConsult");//自定义消息类型
            body.setContent(valueObject.toString());//设置自定义消息内容
            //显示在聊天窗口界面或会话列表的文本消息内容
            body.setSummary("您收到一份预约订单");
            //创建自定义消息
            YWMessage message = YWMessageChannel.createCustomMessage(body);
            // A null result means no conversation with this contact exists yet, so one is created
            // with the app key before the message is sent.
            if (null == conversation) {
                IYWContact mContact = YWContactFactory
                        .createAPPContact(bean.getImID() + "", MyApplication.APP_KEY);
                //会话不存在时创建会话
                conversation = mConversationService.getConversationCreater()
                        .createConversationIfNotExist(mContact);
            }
            //发送自定义消息
            conversation.getMessageSender().sendMessage(message, 120L, null);
            //打开单聊界面
            startActivity(ImManager.imKit.getChattingActivityIntent(bean.getImID() + "",
                    MyApplication.APP_KEY));
        } catch (JSONException e) {
        }
    }

    /**
     * Shows a loading dialog and asks the server to start payment for the insured id. On success
     * it launches Alipay for pay type 1 and WeChat Pay otherwise, and on a server error it shows
     * the message as a toast. A callback that arrives after the activity has begun finishing does
     * nothing.
     */
    private void pay(final String insuredId, final int payType) {
        showLoading(getResources().getString(R.string.loading));
        OrderGoPayParams params = new OrderGoPayParams();
        params.setInsuredId(insuredId);
        params.setPayType(payType);//1支付宝，否则微信
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String json) {
                if (!isFinishing()) {
                    dismissLoading();
                    Logger.d("json", json);
                    OfferPayBean offerPayBean = JSON.parseObject(json, OfferPayBean.class);
                    // For Alipay the thirdParty field of the parsed bean is passed as the order
                    // string. For WeChat the same field is read as a JSON object whose
                    // wechant-prefixed keys fill WechatPayInfo, and optString gives an empty
                    // string for any missing key.
                    if (payType == 1) {
                        toAliPay(offerPayBean.getThirdParty(), "" + insuredId);
                    } else {
                        try {
                            JSONObject object = new JSONObject(json);
                            JSONObject thirdParty = object.optJSONObject("thirdParty");
                            WechatPayInfo info = new WechatPayInfo();
                            info.setAppId(thirdParty.optString("wechantAPPID"));
                            info.setPrepayId(thirdParty.optString("wechantPREPAYID"));
                            info.setPartnerId(thirdParty.optString("wechantPARTNERID"));
                            info.setNonceStr(thirdParty.optString("wechantNONCESTR"));
                            info.setTimeStamp(thirdParty.optString("wechantTIMESTAMP"));
                            info.setPackageValue(thirdParty.optString("wechantPACKAGE"));
                            info.setSign(thirdParty.optString("wechantSign"));

                            // The order id and a pay-source value of 3 are stored in
                            // application-wide fields before WeChat Pay starts, since that result
                            // does not come back through a callback in this method.
                            MyApplication.offerPayId = insuredId + "";
                            MyApplication.whichPay = "3";
                            PayManager payManager = new PayManager();
                            payManager.wechatPay(WebViewShareActivity.this, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }

            @Override public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String errorCode,
                                        String errorMsg) throws Exception {
                if (!isFinishing()) {
                    dismissLoading();
                    toast(errorMsg);
                }
            }
        });
    }

    /**
     * Maps the Alipay outcome to a code for vm_pay.getResult: 0 for success, 1 when the failure
     * message contains 失败, 2 when it contains 取消, and 3 otherwise. The order of the checks decides
     * ties, so a message containing both words gives 1.
     */
    private void toAliPay(String trade_no, final String insured_id) {
        PayManager payManager = new PayManager();
        payManager.alipay(this, trade_no, new PayResultApi() {
            @Override public void PaySuccess() {
                webview.loadUrl("javascript:vm_pay.getResult(0)");
            }

            @Override public void PayFail(String message) {
                // For example, a message reading 用户取消 contains no 失败, so it reaches the second
                // check and reports 2.
                if (message.contains("失败"))
                    webview.loadUrl("javascript:vm_pay.getResult(1)");
                else if (message.contains("取消")) {
                    webview.loadUrl("javascript:vm_pay.getResult(2)");
                } else {
                    webview.loadUrl("javascript:vm_pay.getResult(3)");
                }
            }
        });
    }
}
