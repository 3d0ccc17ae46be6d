/*
 * Links a third-party account to the current user. The platform's uid, nickname, icon and gender
 * go as strings, and platformType selects the platform. API_NAME and VERSION identify the MTOP
 * call.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 绑定第三方帐号；platformType 0 QQ，1 微信，2 微博
 */
public class BundleThirdPlatformParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.bundleThirdPlatform";
    public String VERSION = AppConfig.apiVersion;
    private String nickname;
    private String icon;
    private String uid;
    private String gender;
    /**
     * Left unset, this is 0, which the class comment maps to the first listed platform, so callers
     * must set it for any other platform.
     */
    private int platformType;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
