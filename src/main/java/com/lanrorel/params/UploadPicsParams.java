/*
 * Request object for the car picture-upload endpoint, carrying bizId, channelCode and three
 * picture strings: idFront, idBack and travelFront. Each field is a plain String with a getter and
 * setter and no checks, so any field never set stays null.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadPicsParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.CarService.uploadPics";
    public String VERSION = AppConfig.apiVersion;
    private String bizId;
    private String channelCode;
    /**
     * The three picture fields are independent; setting one neither requires nor clears the
     * others.
     */
    private String idFront;
    private String idBack;
    private String travelFront;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getTravelFront() {
        return travelFront;
    }

    public void setTravelFront(String travelFront) {
        this.travelFront = travelFront;
    }
}
