/*
 * Request with no parameters for the bootstrap advertisement, versioned with AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LoadingAdvertisementParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.operation.client.service.AdvertisementService.getBootStrapAd";
    public String VERSION = AppConfig.apiVersion;
}
