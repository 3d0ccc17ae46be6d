/*
 * Reads the installed version name and asks the server for the latest version. checkUpdate reports
 * both outcomes through listener.onSuccess, using its first argument as the success flag.
 */
package com.lanrorel.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.UpdateBean;
import com.lanrorel.params.UpdateParams;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 应用版本
 */
public class AppVersion {

    public static String getVersionName(Context context) {
        try {
            // Returns "" when the package is not found, so callers get a string either way.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * 向服务端查询最新版本，结果为 UpdateBean
     */
    public static void checkUpdate(final ActionCallbackListener<UpdateBean> listener) {
        MtopFactory.request(new UpdateParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                // On success the message is null and the JSON body is parsed into an UpdateBean.
                listener.onSuccess(true, null, JSON.parseObject(json, UpdateBean.class));
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMessage) {
                // On error the bean is null and retMessage is passed on; retCode is dropped.
                listener.onSuccess(false, retMessage, null);
            }
        });
    }
}
