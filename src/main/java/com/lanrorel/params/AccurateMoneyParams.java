/*
 * Holds the inputs for one exact-quote request sent through the mtop SDK. API_NAME and VERSION
 * select the remote method. The private fields carry the order, company, coverage and city
 * details, and callers fill them through their setters. Nothing here validates a value, so any
 * field that is never set stays null.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AccurateMoneyParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.mtop.CarService.getExactQuote";

    /**
     * Copied from the static AppConfig.apiVersion when the object is constructed, so a later
     * change to AppConfig does not alter an instance that already exists.
     */
    public String VERSION = AppConfig.apiVersion;
    private String orderNo;
    private String effectiveDate;
    private String companyName;
    private String picUrl;
    private String responseNo;
    private String companyNo;
    private String insuranceList;
    private String cityCode;
    /**
     * Boxed, so it can be null as well as true or false; an instance whose setDeduction is never
     * called holds null, not false.
     */
    private Boolean deduction;


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public String getResponseNo() {
        return responseNo;
    }

    public void setResponseNo(String responseNo) {
        this.responseNo = responseNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(String insuranceList) {
        this.insuranceList = insuranceList;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Boolean getDeduction() {
        return deduction;
    }

    public void setDeduction(Boolean deduction) {
        this.deduction = deduction;
    }


}
