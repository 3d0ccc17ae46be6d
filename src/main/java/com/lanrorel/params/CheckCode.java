/*
 * Request holder for the forget call, pairing a phone number with the sm value.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CheckCode implements IMTOPDataObject{
    public String API_NAME="com.dallazo.insurance.api.mtop.UserService.forget";

    /**
     * Pinned to the literal v1, independent of AppConfig.
     */
    public String VERSION="v1";
    private String sm;
    private String phone;


    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
