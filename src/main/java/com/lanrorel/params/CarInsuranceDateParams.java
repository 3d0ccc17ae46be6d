/*
 * Gathers the car and owner data used to ask for a car policy's start date. Every field is a
 * string copied into the request data, and API_NAME and VERSION identify the MTOP call. The class
 * only stores values and does no format, length or null checks, so each date or number must
 * already be in the form the service expects.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the effective date of a car policy from the car and owner data.
 */
public class CarInsuranceDateParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.mtop.CarService.getInsuranceDate";

    /**
     * This is read from AppConfig.apiVersion when the instance is created, so a later change to
     * that value does not reach an existing instance.
     */
    public String VERSION = AppConfig.apiVersion;

    private String licenseNo;
    private String brandCode;
    private String brandName;
    /**
     * isTrans is a String, not a boolean, so whatever text the caller sets is sent unchanged, and
     * it is null when unset.
     */
    private String isTrans;
    /**
     * transDate and firstRegisterDate are plain strings, and no date type or parsing is involved
     * here.
     */
    private String transDate;
    private String firstRegisterDate;
    /**
     * responseNo and orderNo are carried as given, and this class neither creates nor checks them.
     */
    private String responseNo;
    private String orderNo;
    private String frameNo;
    private String engineNo;
    private String cityCode;
    private String owner;
    private String phone;
    /**
     * These are the owner's details, and like the other fields they stay null until set.
     */
    private String idCard;

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getIsTrans() {
        return isTrans;
    }

    public void setIsTrans(String isTrans) {
        this.isTrans = isTrans;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getFirstRegisterDate() {
        return firstRegisterDate;
    }

    public void setFirstRegisterDate(String firstRegisterDate) {
        this.firstRegisterDate = firstRegisterDate;
    }

    public String getResponseNo() {
        return responseNo;
    }

    public void setResponseNo(String responseNo) {
        this.responseNo = responseNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
