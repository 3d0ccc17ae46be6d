/*
 * Request object for the registration endpoint, carrying the passWd, sm and phone strings, with
 * VERSION fixed at the literal "v1" rather than AppConfig.apiVersion.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RegisteredParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UserService.registered";
    public String VERSION = "v1";
    private String passWd;
    private String sm;
    private String phone;

    public String getPassWd() {
        return passWd;
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * RegisteredParams().setPhone(p).setSm(s).setPassWd(w).
     */
    public RegisteredParams setPassWd(String passWd) {
        this.passWd = passWd;
        return this;
    }

    public String getSm() {
        return sm;
    }

    public RegisteredParams setSm(String sm) {
        this.sm = sm;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public RegisteredParams setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
