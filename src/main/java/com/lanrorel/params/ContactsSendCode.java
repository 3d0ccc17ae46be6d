/*
 * Request holder that sends a verification code for emergency contacts to one phone number, pinned
 * to version v1.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 紧急联系人发送验证码
 */
public class ContactsSendCode implements IMTOPDataObject{
    public String API_NAME="com.dallazo.insurance.api.mtop.ExtraService.sendSmsForEmergency";

    public String VERSION="v1";
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
