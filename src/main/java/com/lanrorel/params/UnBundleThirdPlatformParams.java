/*
 * Request object for the third-platform unbind endpoint, carrying one int type that stays 0 if
 * never set; VERSION comes from AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UnBundleThirdPlatformParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.unBundleThirdPlatform";
    public String VERSION = AppConfig.apiVersion;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
