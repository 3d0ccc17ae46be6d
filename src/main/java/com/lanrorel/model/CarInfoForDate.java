/*
 * Gathers the car, owner, city and insurer fields for one quote into a single flat object of
 * getter/setter pairs with no logic. It implements Serializable, so the whole object can be passed
 * at once. Every field except isTrans is a String, and all of them go through default Java
 * serialization.
 */
package com.lanrorel.model;

import java.io.Serializable;

/**
 * The car and owner data entered on the car info screen, with the insurer picked afterwards. It
 * travels as an intent extra and as JSON under the "car_info_for_date" preference.
 */
public class CarInfoForDate implements Serializable {
    private String licenseNo;
    private String brandCode;
    private String brandName;
    /**
     * isTrans is an int, not a boolean, and reads as 0 when unset; nothing here ties its value to
     * transDate.
     */
    private int isTrans;
    /**
     * transDate and firstRegisterDate are raw strings and are never parsed or checked here.
     */
    private String transDate;
    private String firstRegisterDate;
    /**
     * responseNo and orderNo share their names and types with the fields of CarInfoBean.DtoBean,
     * so they can be filled from it field by field.
     */
    private String responseNo;
    private String orderNo;
    private String frameNo;
    private String engineNo;
    /**
     * cityCode and cityName are separate fields with no link kept between them, so setting one
     * leaves the other unchanged.
     */
    private String cityCode;
    private String cityName;
    private String owner;
    private String phone;
    private String idCard;
    /**
     * companyName, companyNo and companyUrl stay null until an insurer is set, so readers must
     * handle null in all three.
     */
    private String companyName;
    private String companyNo;
    private String companyUrl;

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

    public int getIsTrans() {
        return isTrans;
    }

    public void setIsTrans(int isTrans) {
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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }
}
