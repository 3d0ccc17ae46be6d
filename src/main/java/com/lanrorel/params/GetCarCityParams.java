/*
 * Argument-free request holder for getCarCity, pinned to the literal version v1.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCarCityParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.CityService.getCarCity";
    public String VERSION = "v1";
}
