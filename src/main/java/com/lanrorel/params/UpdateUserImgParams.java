/*
 * Sends a user id and new avatar value; it shares its method name with UpdateUserNickNameParams
 * and differs only in carrying avatar instead of nickName.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改头像
 */
public class UpdateUserImgParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UserService.updateUser";
    public String VERSION = AppConfig.apiVersion;
    private String id;
    /**
     * Avatar string sent as given.
     */
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
