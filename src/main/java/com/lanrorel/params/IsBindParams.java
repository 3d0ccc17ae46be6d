/*
 * Request asking whether a uid is bound on a given platform type.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IsBindParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.service.UserInfoService.isBinding";
    /**
     * The version is hard-coded as "v1" rather than taken from AppConfig, so changing the
     * AppConfig versions does not affect this call.
     */
    public String VERSION = "v1";
	
	private String uid;
    /**
     * This is an int, so platformType reads 0 when it has not been set.
     */
    private int platformType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
