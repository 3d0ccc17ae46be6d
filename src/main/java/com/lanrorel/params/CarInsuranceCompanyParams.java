/*
 * Request holder that fetches insurance companies for one city, given as a string city code.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CarInsuranceCompanyParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.operation.client.service.production.VehicleService.getCompanyByCity";

    public String VERSION = AppConfig.apiVersion;
    /**
     * CarNoByCityParams and AccurateMoneyParams also hold cityCode as a String, so the same value
     * can fill all three.
     */
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }


}
