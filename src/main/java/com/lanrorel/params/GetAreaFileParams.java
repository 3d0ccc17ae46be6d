/*
 * Argument-free request holder for the getAreaFileUrl call, versioned by AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetAreaFileParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.inside.uc.center.area.ChinaAreaService.getAreaFileUrl";
    public String VERSION = AppConfig.apiVersion;
}
