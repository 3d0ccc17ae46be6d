/*
 * Sends a user id and the chosen insurance kinds for the profile change, version "2.0".
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改擅长险种，kind 为逗号分隔的编码
 */
public class UpdateGoodAtInsuranceParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.updateExertInsuranceKind";
    public String VERSION = AppConfig.apiVersion;
    private int id;
    /**
     * Several codes travel as one string joined by commas, not as a list.
     */
    private String kind;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
