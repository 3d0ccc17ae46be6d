/*
 * Request for the underwrite step of a car offer. The caller sets the business id, the insurer and
 * channel codes, the addressee's name, mobile and address details, a city code and a pay type, and
 * the object goes out with AppConfig.apiVersion. Every String field starts as null and payType
 * starts as 0. Nothing in this class checks or fills these values, so any field the caller skips
 * keeps its default.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OfferGoPayParams  implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.CarService.getUnderWrite";
    public String VERSION = AppConfig.apiVersion;

    /**
     * payType is the only primitive field here, so it can never be empty and reads 0 until
     * setPayType is called.
     */
    private int payType;
    /**
     * The name ends in a capital ID, and its accessors follow that spelling as getBizID and
     * setBizID.
     */
    private String bizID;
    private String insurerCode;
    private String channelCode;
    private String addresseeName;
    private String addresseeMobile;
    private String addresseeDetails;
    private String cityCode;

    public String getBizID() {
        return bizID;
    }

    public void setBizID(String bizID) {
        this.bizID = bizID;
    }

    public String getInsurerCode() {
        return insurerCode;
    }

    public void setInsurerCode(String insurerCode) {
        this.insurerCode = insurerCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getAddresseeName() {
        return addresseeName;
    }

    public void setAddresseeName(String addresseeName) {
        this.addresseeName = addresseeName;
    }

    public String getAddresseeMobile() {
        return addresseeMobile;
    }

    public void setAddresseeMobile(String addresseeMobile) {
        this.addresseeMobile = addresseeMobile;
    }

    public String getAddresseeDetails() {
        return addresseeDetails;
    }

    public void setAddresseeDetails(String addresseeDetails) {
        this.addresseeDetails = addresseeDetails;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
