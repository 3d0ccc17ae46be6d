/*
 * Argument-free request holder for the listRegionalDto call, versioned by AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CarNoParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.RegionalService.listRegionalDto";
    public String VERSION = AppConfig.apiVersion;
}
