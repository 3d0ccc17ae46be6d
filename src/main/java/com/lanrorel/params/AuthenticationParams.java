/*
 * Packs a real-name check from an id, a bank card number, a real name and an identity card number,
 * all sent as strings. API_NAME and VERSION identify the MTOP call, and VERSION is copied from
 * AppConfig.apiVersion when the object is created.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 实名认证：银行卡号、姓名、身份证号
 */
public class AuthenticationParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.ExtraService.realNameAuthen";
    public String VERSION = AppConfig.apiVersion;
    private String id;
    private String bankCard;
    private String realName;
    private String idCard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
