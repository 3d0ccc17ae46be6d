/*
 * Argument-free request holder for getCounselorInfo, with its version taken from
 * AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCounselorInfoParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.ExtraService.getCounselorInfo";
    public String VERSION = AppConfig.apiVersion;
}
