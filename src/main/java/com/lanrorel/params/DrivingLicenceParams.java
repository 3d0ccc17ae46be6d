/*
 * Request holder for the getDrivingLicence call, carrying one url string; nothing here checks that
 * it is a valid link.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DrivingLicenceParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.mtop.CarService.getDrivingLicence";

    public String VERSION = AppConfig.apiVersion;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
