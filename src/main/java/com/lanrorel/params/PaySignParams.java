package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the pay signature of a recharge: phone number, pay type (0 WeChat, 1 Alipay) and
 * package id.
 */
public class PaySignParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.service.PhoneRechargeService.paySign";
    public String VERSION = AppConfig.apiVersion;
    private String mobile;
    /**
     * An unset payType defaults to 0 and so asks for a WeChat signature; only 1 asks for Alipay.
     */
    private int payType;
    private int id;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
