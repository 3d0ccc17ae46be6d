/*
 * Sends a user id with both a city code and a city name for the city change; the two are set
 * separately and nothing here checks they match.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改办公地址所在城市
 */
public class UpdateCityParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.updateCity";
    public String VERSION = AppConfig.apiVersion;
    private int id;
    /**
     * Code and name travel together; set both from the same picked city.
     */
    private String cityCode;
    private String cityName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
