/*
 * Adds an emergency contact from name, phone and sm, all strings stored without checks. API_NAME
 * and VERSION identify the MTOP call.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 添加紧急联系人，sm 为短信验证码
 */
public class CreatContactParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.EmergencyContactService.createEmergencyContact";
    public String VERSION = AppConfig.apiVersion;
    private String name;
    private String phone;
    private String sm;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSm() {
        return sm;
    }

    /**
     * The value is stored as typed, and nothing here checks its length or digits.
     */
    public void setSm(String sm) {
        this.sm = sm;
    }
}
