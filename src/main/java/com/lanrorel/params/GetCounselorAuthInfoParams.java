/*
 * Argument-free request holder for getCounselorAuthInfo, with its version taken from
 * AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCounselorAuthInfoParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.getCounselorAuthInfo";
    public String VERSION = AppConfig.apiVersion;
}
