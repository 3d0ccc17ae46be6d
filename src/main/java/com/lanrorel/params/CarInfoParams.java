/*
 * Request holder that looks up car information by licence number.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CarInfoParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.CarService.getCarInfoByNo";

    public String VERSION = AppConfig.apiVersion;

    /**
     * Stays null unless setLicenseNo is called; the holder makes no format check.
     */
    private String licenseNo;

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

}
