/*
 * Sends a user id and a position code for the profile change, version "2.0".
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改职位，code 为职位编码
 */
public class UpdatePositionParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.updatePosition";
    public String VERSION = AppConfig.apiVersion;
    private int id;
    /**
     * Position code as a string, sent unchanged.
     */
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
