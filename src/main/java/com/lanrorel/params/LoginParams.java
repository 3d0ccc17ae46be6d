package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Password login; MtopFactory saves phone and passWd after a successful call and reuses them to
 * log in again when the session has expired.
 */
public class LoginParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.UserService.login";
    public String VERSION = AppConfig.apiVersion;

    private String phone;
    /**
     * Holds the password as plain text, and these same values are what get saved for the automatic
     * relogin.
     */
    private String passWd;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassWd() {
        return passWd;
    }

    public void setPassWd(String passWd) {
        this.passWd = passWd;
    }
}
