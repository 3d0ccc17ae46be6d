/*
 * Sends a user id and the new bio text for the profile change, version "2.0".
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改个人简介
 */
public class UpdatePersonalIntroduceParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.updateBio";
    public String VERSION = AppConfig.apiVersion;
    private int id;
    /**
     * Bio text sent unchanged, with no length check here.
     */
    private String bio;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }
}
