/*
 * Keeps the IM SDK kit and core in static fields that login2 fills and other classes read. login2
 * obtains a kit keyed by the user's IM username and the app key, then starts an asynchronous login
 * whose callbacks only log. logout2 does nothing unless login2 has run.
 */
package com.lanrorel.tools.im;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;
import com.lanrorel.MyApplication;
import com.lanrorel.model.UserBean;
import com.orhanobut.logger.Logger;

public class ImManager {

    /**
     * IM SDK核心接口类
     */
    public static YWIMCore imCore;

    /**
     * IM SDK UI接口类
     */
    public static YWIMKit imKit;

    /**
     * 登录
     */
    public static void login2(UserBean userInfo) {
        // Appending "" turns the username into a string whatever its type; a null username becomes
        // "null".
        imKit = (YWIMKit) YWAPI.getIMKitInstance(userInfo.getFeatures().getUserInfo().getImUsername() + "", MyApplication.APP_KEY);
        // Both fields are set before the login outcome is known, so they are non-null even when
        // the login later fails.
        imCore = imKit.getIMCore();
        IYWLoginService loginService = imKit.getLoginService();
        String user = userInfo.getFeatures().getUserInfo().getImUsername() + "";
        String psw = userInfo.getFeatures().getUserInfo().getImPassword();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(user, psw);
        // Returns at once; success, progress and errors arrive later on the callback and are only
        // logged.
        loginService.login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {

                Logger.d("adcadcadc",arg0+"");
            }

            @Override
            public void onProgress(int arg0) {
                Logger.d("adcadcadc",arg0+"");

            }

            @Override
            public void onError(int arg0, String arg1) {
                Logger.d("adcadcadc",arg1+"");

            }
        });
    }

    /**
     * 注销
     */
    public static void logout2() {
        // Without a prior login2, imKit is null and logout is skipped; the logout callbacks ignore
        // every outcome.
        if (imKit != null) {
            IYWLoginService loginService = imKit.getLoginService();
            loginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {

                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i) {

                }
            });
        }
    }
}
