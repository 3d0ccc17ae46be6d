/*
 * Gathers one car's details for the save call. All seven fields are strings, including id and
 * cityid, so they go out exactly as the caller gives them, with no trimming or format check here.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Adds a car, or updates the car with the given id.
 */
public class SaveCarParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.service.ViolationService.save";
    public String VERSION = AppConfig.apiVersion;
    /**
     * Left null for a new car; set it to an existing car's id to change that car instead of adding
     * one.
     */
    private String id;
    private String plateNumber;
    /**
     * vnum and egnum are kept as entered, with no length or character check in this class; unset
     * fields stay null.
     */
    private String vnum;
    private String egnum;
    private String carModel;
    private String carType;
    private String cityid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVnum() {
        return vnum;
    }

    public void setVnum(String vnum) {
        this.vnum = vnum;
    }

    public String getEgnum() {
        return egnum;
    }

    public void setEgnum(String egnum) {
        this.egnum = egnum;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
