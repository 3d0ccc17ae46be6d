/*
 * Argument-free request holder for the getCarPolicy call, versioned by AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetInsuranceTypeParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.CarService.getCarPolicy";

    public String VERSION = AppConfig.apiVersion;
}
