/*
 * Request holder that asks for the licence number tied to a city code.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CarNoByCityParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.CarService.getLicenceNo";

    public String VERSION = AppConfig.apiVersion;
    /**
     * Null until setCityCode is called; whatever string is given is held unchanged.
     */
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }


}
