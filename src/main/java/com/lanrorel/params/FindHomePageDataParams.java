/*
 * Argument-free request holder for the findHomePageData call; its version comes from
 * AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FindHomePageDataParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.backstage.service.HomePageStaticsticService.findHomePageData";
    public String VERSION = AppConfig.apiVersion;

}
