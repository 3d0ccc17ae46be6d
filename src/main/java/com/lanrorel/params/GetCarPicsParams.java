/*
 * Argument-free request holder for getCarPics, versioned by AppConfig.apiVersion at construction.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCarPicsParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.CarService.getCarPics";
    public String VERSION = AppConfig.apiVersion;
}
