/*
 * Argument-free request holder for the listVehicleTypeDto call, versioned by AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CarBrandParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.VehicleTypeService.listVehicleTypeDto";
    public String VERSION = AppConfig.apiVersion;
}
