/*
 * Request object for the user-update endpoint, carrying phone and sm strings; VERSION is the
 * literal "v1", and unlike RegisteredParams its setters return void.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdateUserPhoneParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UserService.updateUser";
    public String VERSION = "v1";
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
