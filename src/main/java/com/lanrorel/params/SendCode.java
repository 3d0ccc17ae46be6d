/*
 * Request object for the send-code endpoint, carrying only the phone string; VERSION is the
 * literal "v1" instead of AppConfig.apiVersion.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SendCode implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UserService.sendCode";
    public String VERSION = "v1";
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
