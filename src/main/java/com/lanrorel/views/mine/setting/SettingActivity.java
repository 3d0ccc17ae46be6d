/*
 * Drives the settings screen: initData fills the title, the image cache size and the app version,
 * and fires two background requests that store the help and about page addresses in shared
 * preferences. Every tap on a bound row lands in onViewClicked, which opens another screen, clears
 * caches, checks for an update or logs out through a network request. Network and update callbacks
 * check isFinishing before touching the UI, since they can arrive after the screen has begun
 * closing. The help and about rows read the addresses getUrl stored earlier, and fall back to a
 * fresh request that opens the page directly when nothing is stored yet.
 */
package com.lanrorel.views.mine.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.LogoutEvent;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.UpdateBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.LogoutParams;
import com.lanrorel.params.UserAgreementParams;
import com.lanrorel.push.AccountBinder;
import com.lanrorel.tools.ImageCacheManager;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.UpdateChecker;
import com.lanrorel.tools.AppVersion;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.mine.login.ResetPasswordActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and click handlers are attached by SettingActivity_ViewBinding, so the annotated fields
 * are null until binding has run and again after unbind.
 */
public class SettingActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;
    @BindView(R.id.tv_setting_memory)
    TextView tvSettingMemory;
    @BindView(R.id.tv_setting_psw_status)
    TextView tvSettingPswStatus;

    /**
     * Read once in initData and used only for the version label, shown with a leading v, so 1.2.0
     * is displayed as v1.2.0.
     */
    private String versionName;

    /**
     * Extra key under which the reset row passes the screen title to ResetPasswordActivity; the
     * phone number travels separately under reset_password.
     */
    public static final String CHANGE_PASSWORD = "change_password";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("设置");
        tvIncludeRight.setVisibility(View.GONE);

        // The size is measured once when the screen is built; after a clear, the label is set by
        // hand instead of being measured again.
        String cacheSize = ImageCacheManager.getInstance().getCacheSize(getApplicationContext());
        tvSettingMemory.setText(cacheSize);

        versionName = AppVersion.getVersionName(getApplicationContext());
        tvSettingVersion.setText("v" + versionName);

        // With jump=false these requests only store the addresses under setting_help and
        // setting_about, so a later tap can open the page without waiting for the network.
        getUrl(4, false);  //帮助中心
        getUrl(6, false);  //关于我们
    }

    @OnClick({R.id.iv_include_back, R.id.rl_setting_notification, R.id.rl_setting_safe,
            R.id.rl_setting_reset, R.id.tv_setting_logout, R.id.ll_setting_help, R.id.ll_setting_feekback,
            R.id.ll_setting_clear, R.id.ll_setting_update, R.id.ll_setting_about})
    public void onViewClicked(View view) {
        Intent intent;
        String url;
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.rl_setting_notification:
                jumpToOtherActivity(new Intent(this, SettingNotificationActivity.class), false);
                break;
            case R.id.rl_setting_safe:
                jumpToOtherActivity(new Intent(this, SettingSafeActivity.class), false);
                break;
            case R.id.rl_setting_reset:
                // With no stored user bean, parseObject yields null and the row does nothing, so
                // this row is only usable while logged in.
                String json1 = SharedPrefsUtils.get(this, "user_bean", "").toString();
                UserBean userBean1 = JSON.parseObject(json1, UserBean.class);
                if (userBean1 == null) {
                    break;
                }
                Intent intent2 = new Intent(this, ResetPasswordActivity.class);
                intent2.putExtra(CHANGE_PASSWORD, "修改密码");
                intent2.putExtra("reset_password", userBean1.getPhone());
                jumpToOtherActivity(intent2, true);
                break;
            case R.id.ll_setting_help:
                // Empty means the initData request has not stored a value yet, because it failed,
                // is still pending or returned no actionUrl. getUrl with jump=true then opens the
                // page itself but does not store the address, so the next tap asks the server
                // again.
                String help = SharedPrefsUtils.get(this, "setting_help", "").toString();
                if (TextUtils.isEmpty(help)) {  //地址为空时重新请求一次
                    getUrl(4, true);
                } else {
                    intent = new Intent(this, WebViewShareActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("is_share", false);
                    intent.putExtra("url", help);
                    jumpToOtherActivity(intent, false);
                }
                break;
            case R.id.ll_setting_feekback:
                jumpToOtherActivity(new Intent(this, SettingFeekbackActivity.class), false);
                break;
            case R.id.ll_setting_clear:
                // The toast is shown before the clear runs, and the label is forced to 0B. The two
                // WebView database files are deleted along with the image cache.
                toast("缓存清除成功");
                ImageCacheManager.getInstance().clearAllCache(getApplicationContext());
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
                tvSettingMemory.setText("0B");
                break;
            case R.id.ll_setting_update:
                checkVersion();
                break;
            case R.id.ll_setting_about:
                url = SharedPrefsUtils.get(this, "setting_about", "").toString();
                if (TextUtils.isEmpty(url)) {  //地址为空时重新请求一次
                    getUrl(6, true);
                } else {
                    intent = new Intent(this, WebViewShareActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("is_share", false);
                    intent.putExtra("url", url);
                    jumpToOtherActivity(intent, false);
                }
                break;
            case R.id.tv_setting_logout:
                // The loading dialog stays up until one of the two callbacks dismisses it; a
                // callback that arrives while the screen is finishing leaves it as it is.
                showLoading("登出中...");
                MtopFactory.request(new LogoutParams(), new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject dataObject, String data) {
                        if (!SettingActivity.this.isFinishing()) {
                            Logger.d("登出", response.toString());

                            // Local logout steps run only after the server confirms. The IM
                            // session and the stored user bean are dropped, other listeners learn
                            // of it through LogoutEvent, and the push account is unbound before
                            // the login screen opens. Removing user_bean is what makes the reset
                            // row do nothing afterwards.
                            dismissLoading();
                            ImManager.logout2();
                            SharedPrefsUtils.remove(getApplicationContext(), "user_bean");
                            LogoutEvent logoutEvent = new LogoutEvent();
                            EventBus.getDefault().post(logoutEvent);

                            AccountBinder.unbindAccount2();
                            jumpToOtherActivity(new Intent(SettingActivity.this, LoginActivity.class), true);
                        }
                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject dataObject, String retCode,
                                      String retMessage) throws Exception {
                        // On failure nothing local is cleared, so the user stays logged in and
                        // only sees the server's message.
                        if (!SettingActivity.this.isFinishing()) {
                            dismissLoading();
                            ToastUtils.show((Context) SettingActivity.this, (CharSequence) retMessage);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Fetches the page address for a type, where initData uses 4 for help and 6 for about. With
     * jump true it opens a web page if the reply holds a non-empty actionUrl; otherwise it stores
     * actionUrl, with type 4 writing setting_help and any other type writing setting_about.
     */
    private void getUrl(final int type, final boolean jump) {
        UserAgreementParams params = new UserAgreementParams();
        params.setType(type);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String data) {
                if (!SettingActivity.this.isFinishing()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optString gives an empty string when actionUrl is absent, so a missing
                        // key is stored as empty and a later tap fetches again. A body that is not
                        // JSON ends in the catch and changes nothing.
                        String actionUrl = jsonObject.optString("actionUrl");
                        if (jump) {
                            if (!TextUtils.isEmpty(actionUrl)) {
                                Intent intent = new Intent(SettingActivity.this, WebViewShareActivity.class);
                                intent.putExtra("title", "");
                                intent.putExtra("is_share", false);
                                intent.putExtra("url", actionUrl);
                                jumpToOtherActivity(intent, false);
                            }
                        } else {
                            if (type == 4) {  //帮助中心
                                SharedPrefsUtils.put(SettingActivity.this, "setting_help", actionUrl);
                            } else {
                                SharedPrefsUtils.put(SettingActivity.this, "setting_about", actionUrl);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String retCode, String retMessage)
                    throws Exception {
                if (!SettingActivity.this.isFinishing()) {
                    toast(retMessage);
                }
            }
        });
    }

    /**
     * description：查询是否需要更新
     */
    private void checkVersion() {
        // The callback data is cast to UpdateBean before handleResult. A null passes the cast, but
        // any other type would throw.
        AppVersion.checkUpdate(new ActionCallbackListener() {
            @Override
            public void onSuccess(boolean success, String message, Object data) {
                handleResult(success, message, (UpdateBean) data);
            }

            public void handleResult(boolean success, String message, UpdateBean updateBean) {
                if (!SettingActivity.this.isFinishing()) {
                    if (success) {
                        // UpdateChecker decides from the bean whether a newer version exists. If
                        // one does, the user is sent to the store page; otherwise a toast says the
                        // app is current.
                        UpdateChecker updateChecker = UpdateChecker.check(SettingActivity.this, updateBean);
                        boolean newVersionAvailable = updateChecker.isNewVersionAvailable();
                        //检测到版本更新
                        if (newVersionAvailable) {
                            jumpToAppMarket();
                        } else {
                            toast("当前已是最新版本");
                        }
                    } else {
                        toast(message);
                    }
                }
            }
        });
    }

    private void jumpToAppMarket() {
        try {
            // Opens the store listing for this app's own package. A device with no app that
            // handles the market scheme raises ActivityNotFoundException, which is caught to show
            // a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SettingActivity.this, "无法打开应用市场，请确认已经安装应用市场!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here is paired with onPause below so the analytics library can
        // time each visit to this page.
        MobclickAgent.onResume(this);
        // Read on every resume so a change made on another screen shows on return. A missing key
        // defaults to false, which keeps the label visible; true hides it.
        Boolean pswStatus = (Boolean) SharedPrefsUtils.get(this, "setting_psw_status", false);
        if (pswStatus) {
            tvSettingPswStatus.setVisibility(View.GONE);
        } else {
            tvSettingPswStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
