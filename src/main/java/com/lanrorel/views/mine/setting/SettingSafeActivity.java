/*
 * Shows the account and security settings: the cached phone number, a password row, a phone row
 * and a list of third-party accounts fetched from the server. initData reads the cached user JSON,
 * builds an empty adapter and calls getThirdPlatform, whose result replaces the adapter's data.
 * Tapping an unbound item stores its type in platformType and starts an Umeng authorization. On
 * success umAuthListener reads that field to send a bind request, which then refreshes the list.
 * Tapping a bound item asks for confirmation and unbinds. onResume reads a saved flag to hide or
 * show the password hint.
 */
package com.lanrorel.views.mine.setting;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.SettingSafeAdapter;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.ThirdPlatformBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.BundleThirdPlatformParams;
import com.lanrorel.params.GetThirdPlatformParams;
import com.lanrorel.params.UnBundleThirdPlatformParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.login.ResetPasswordActivity;
import com.lanrorel.views.mine.userinfo.ChangeNickOrPhoneActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 帐号与安全设置页面
 */
public class SettingSafeActivity extends BaseSimpleActivity {
    // 各种控件
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_setting_safe_psw)
    TextView tvSettingSafePsw;
    @BindView(R.id.tv_setting_safe_phone)
    TextView tvSettingSafePhone;
    @BindView(R.id.rv_setting_safe)
    RecyclerView rvSettingSafe;
    // 自定义变量
    private SettingSafeAdapter settingSafeAdapter;
    /**
     * Set by the item click before authorization starts and read in umAuthListener.onComplete, so
     * the bind request carries the type of the last tapped item; setListener maps 0, 1 and 2 to
     * QQ, WeChat and Weibo.
     */
    private int platformType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_safe;
    }

    @Override
    protected void initData() {
        // 设置状态栏
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        // 设置标题
        tvIncludeTitle.setText("帐号与安全");
        tvIncludeRight.setVisibility(View.GONE);
        // 设置手机号
        String toString = SharedPrefsUtils.get(SettingSafeActivity.this, "user_bean", "").toString();
        if(!TextUtils.isEmpty(toString)){
            UserBean userBean = JSON.parseObject(toString, UserBean.class);
            tvSettingSafePhone.setText(userBean.getFeatures().getUserInfo().getPhone());
        }

        // 设置适配器
        rvSettingSafe.setLayoutManager(new LinearLayoutManager(this));
        rvSettingSafe.setItemAnimator(new DefaultItemAnimator());

        // The list starts empty; getThirdPlatform's success callback swaps in the server's list
        // with setNewData.
        List<ThirdPlatformBean.ResultBean> bundleList = new ArrayList<>();
        settingSafeAdapter = new SettingSafeAdapter(SettingSafeActivity.this, R.layout.item_setting_safe, bundleList);
        rvSettingSafe.setAdapter(settingSafeAdapter);
        settingSafeAdapter.disableLoadMoreIfNotFullPage(rvSettingSafe);

        // Both getThirdPlatform callbacks dismiss this. Later refreshes after a bind or unbind
        // call getThirdPlatform without showing it again.
        showLoading("加载中...");
        getThirdPlatform();
    }

    @Override
    protected void setListener() {
        // item点击事件监听
        settingSafeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes the adapter's current data, which is the last list returned
                // by the server.
                ThirdPlatformBean.ResultBean resultBean = (ThirdPlatformBean.ResultBean) baseQuickAdapter.getData().get(i);
                platformType = resultBean.getPlatformType();
                // A true flag means the platform is already bound, so the tap offers to unbind;
                // otherwise it starts authorization to bind. A type other than 0, 1 or 2 does
                // nothing.
                if(resultBean.isFlag()){ // 判断第三方是否被绑定
                    showThirdDialog(platformType);
                }else {
                    switch (platformType){
                        case 0: // QQ第三方登录
                            QQLogin();
                            break;
                        case 1: // 微信第三方登录
                            weChatLogin();
                            break;
                        case 2: // 微博第三方登录
                            weiboLogin();
                            break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_include_back, R.id.ll_setting_safe_psw, R.id.ll_setting_safe_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back: // 返回上一页面
                doBack();
                break;
            case R.id.ll_setting_safe_psw: // 修改密码
                // Unlike initData, this path parses without an emptiness check; the null check
                // below skips the jump when parsing yields no user.
                String string = SharedPrefsUtils.get(SettingSafeActivity.this, "user_bean", "").toString();
                UserBean userBean = JSON.parseObject(string, UserBean.class);
                if (userBean == null) {
                    break;
                }
                // 设置重置密码页面参数
                Intent intent = new Intent(SettingSafeActivity.this, ResetPasswordActivity.class);
                intent.putExtra("change_password", "修改密码");
                // This phone comes from UserBean.getPhone, while the label set in initData shows
                // the phone from features.userInfo.
                intent.putExtra("reset_password", userBean.getPhone());
                jumpToOtherActivity(intent, true);
                break;
            case R.id.ll_setting_safe_phone: // 修改手机号
                // 设置手机号修改参数
                Intent intent1 = new Intent(SettingSafeActivity.this, ChangeNickOrPhoneActivity.class);
                intent1.putExtra("myinfo_title", "更换手机号");
                jumpToOtherActivity(intent1, false);
                break;
        }
    }

    /*
    * 显示解除第三方绑定对话框
    * */
    private void showThirdDialog(final int type) {
        // type is final so the dialog callback can pass it to unBindThird. Only confirming
        // unbinds, and both buttons dismiss the dialog.
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("确定要解除绑定吗？");
        dialog.setVisibility(true);
        dialog.setText("解除绑定后，使用该第三方帐号登录时，要重新授权哦");
        dialog.setSureText("确认");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                unBindThird(type);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /*
    * 获取第三方绑定信息
    * */
    private void getThirdPlatform() {
        // On success the data string is parsed into ThirdPlatformBean and its result list replaces
        // the adapter's items, so each bind or unbind that calls this shows the server's state.
        MtopFactory.request(new GetThirdPlatformParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject object, String data) {
                dismissLoading();
                ThirdPlatformBean thirdPlatformBean = JSON.parseObject(data, ThirdPlatformBean.class);
                List<ThirdPlatformBean.ResultBean> result = thirdPlatformBean.getResult();
                settingSafeAdapter.setNewData(result);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject object, String retCode, String retMsg) throws Exception {
                dismissLoading();
                toast(retMsg);
            }
        });
    }

    /*
    * 绑定第三方
    * */
    private void bindThird(BundleThirdPlatformParams params) {
        // On success the list is fetched again instead of editing the tapped item, so the bound
        // flag comes from the server; on error only the server message is shown.
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject object, String data) {
                toast("绑定成功");
                getThirdPlatform();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject object, String retCode, String retMsg) throws Exception {
                toast(retMsg);
            }
        });
    }

    /*
    * 解除绑定第三方
    * */
    private void unBindThird(int type) {
        UnBundleThirdPlatformParams params = new UnBundleThirdPlatformParams();
        // Only the type is sent; it is the platformType of the tapped bound item, passed through
        // showThirdDialog.
        params.setType(type);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject object, String data) {
                toast("解绑成功");
                getThirdPlatform();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject object, String retCode, String retMsg) throws Exception {
                toast(retMsg);
            }
        });
    }

    // 授权回调监听
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // One listener serves all three authorization methods. onStart shows a loading view, and
        // each of the other three callbacks dismisses it.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoading("授权中...");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissLoading();
            // platform.name() is the SHARE_MEDIA constant's name, so each check matches one of the
            // three platforms requested below.
            if (platform.name().equals("SINA")) {
                toast("微博授权成功");
            }
            if (platform.name().equals("WEIXIN")) {
                toast("微信授权成功");
            }
            if (platform.name().equals("QQ")) {
                toast("QQ授权成功");
            }

            // 拿到的数据
            BundleThirdPlatformParams bundleThirdPlatformParams = new BundleThirdPlatformParams();

            // The keys name, iconurl, uid and gender are read from the map given to onComplete,
            // and a missing key yields null. The platform type comes from the field set at tap
            // time, not from the platform argument.
            bundleThirdPlatformParams.setNickname(data.get("name"));
            bundleThirdPlatformParams.setIcon(data.get("iconurl"));
            bundleThirdPlatformParams.setUid(data.get("uid"));
            bundleThirdPlatformParams.setGender(data.get("gender"));
            bundleThirdPlatformParams.setPlatformType(platformType);

            bindThird(bundleThirdPlatformParams);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissLoading();
            if (platform.name().equals("SINA")) {
                toast("微博授权失败");
            }
            if (platform.name().equals("WEIXIN")) {
                toast("微信授权失败");
            }
            if (platform.name().equals("QQ")) {
                toast("QQ授权失败");
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoading();
            if (platform.name().equals("SINA")) {
                toast("微博授权取消");
            }
            if (platform.name().equals("WEIXIN")) {
                toast("微信授权取消");
            }
            if (platform.name().equals("QQ")) {
                toast("QQ授权取消");
            }
        }
    };

    // 微博授权
    private void weiboLogin() {
        // Requests the Weibo user's profile through the Umeng share SDK; the outcome arrives at
        // umAuthListener.
        UMShareAPI.get(SettingSafeActivity.this).getPlatformInfo(SettingSafeActivity.this, SHARE_MEDIA.SINA, umAuthListener);
    }

    // QQ授权
    private void QQLogin() {
        UMShareAPI.get(SettingSafeActivity.this).getPlatformInfo(SettingSafeActivity.this, SHARE_MEDIA.QQ, umAuthListener);
    }

    // 微信授权
    private void weChatLogin() {
        UMShareAPI.get(SettingSafeActivity.this).getPlatformInfo(SettingSafeActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on to UMShareAPI lets the SDK finish authorizations that come back
        // through an activity result; without it umAuthListener may not be called for those
        // platforms.
        UMShareAPI.get(SettingSafeActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(SettingSafeActivity.this);

        // 获取是否有重置密码判断
        boolean flag = (boolean) SharedPrefsUtils.get(SettingSafeActivity.this, "setting_psw_status", false);
        if(flag){
            tvSettingSafePsw.setVisibility(View.GONE);
        }else {
            tvSettingSafePsw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(SettingSafeActivity.this);
    }
}
