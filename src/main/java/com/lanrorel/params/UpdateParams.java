/*
 * Parameterless request object for the mobile-version endpoint in API_NAME, with VERSION taken
 * from AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdateParams implements IMTOPDataObject{
    public String API_NAME = "com.dallazo.inside.uc.center.mtop.MobileVersionService.mtopAppRequest";
    public String VERSION = AppConfig.apiVersion;
}
