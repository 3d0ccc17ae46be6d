/*
 * Captcha login request that carries phone and sm, with the version hard-coded as "v1" rather than
 * taken from an AppConfig value.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LoginCodeParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.service.UserInfoService.captchaLogin";
    public String VERSION = "v1";
	
	/**
	 * Both fields stay null until their setters run.
	 */
	private String phone;
	private String sm;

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
}
