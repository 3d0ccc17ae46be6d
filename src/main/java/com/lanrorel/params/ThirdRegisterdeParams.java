/*
 * Combines a third-party identity (platformType and uid) with profile data and a phone number for
 * registration. VERSION is the fixed "v1" rather than a value from AppConfig, so changing
 * AppConfig.apiVersion does not affect this request.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Registers a third-party account (platformType, uid and profile) with a phone and its SMS code.
 * gender: 0 male, 1 female, 2 unknown.
 */
public class ThirdRegisterdeParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.service.UserInfoService.thirdRegistered";
    public String VERSION = "v1";

    /**
     * Ints stay 0 and strings stay null when not set.
     */
    private int platformType;
    private String uid;
    private String phone;
    private String sm;
    private String nickname;
    /**
     * An unset gender stays 0, which the class comment maps to male, so callers set 2 when gender
     * is not known.
     */
    private int gender;
    private String icon;

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
