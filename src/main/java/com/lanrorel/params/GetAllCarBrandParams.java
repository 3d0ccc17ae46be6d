/*
 * Argument-free request holder for the getAllCarBrand call, with the version read from
 * AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetAllCarBrandParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.production.VehicleService.getAllCarBrand";
    public String VERSION = AppConfig.apiVersion;
}
