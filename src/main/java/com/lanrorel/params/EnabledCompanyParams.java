/*
 * Argument-free request holder for the listCompanyLoginDto call, versioned by AppConfig.apiVersion
 * at construction.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class EnabledCompanyParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.CompanyLoginService.listCompanyLoginDto";
    public String VERSION = AppConfig.apiVersion;
}
