/*
 * Request with no parameters for the company list, versioned with AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ListCompanyDto implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.operation.client.service.CompanyService.listCompanyDto";
    public String VERSION = AppConfig.apiVersion;

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * Lets a caller send this object under another method name; VERSION keeps the value set at
     * construction.
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }
}
