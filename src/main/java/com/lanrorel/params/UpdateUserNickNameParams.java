/*
 * Sends a user id and new nickname; it shares its method name with UpdateUserImgParams and differs
 * only in carrying nickName instead of avatar.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改昵称
 */
public class UpdateUserNickNameParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UserService.updateUser";
    public String VERSION = AppConfig.apiVersion;
    private String id;
    /**
     * Nickname sent unchanged, with no length check.
     */
    private String nickName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
