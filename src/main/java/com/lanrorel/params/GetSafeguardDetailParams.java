/*
 * Request object for the safeguard-detail call in the policy service; it carries one detail
 * identifier and takes its VERSION from AppConfig.fallbackVersion rather than
 * AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetSafeguardDetailParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.getSafeguardDetail";
    public String VERSION = AppConfig.fallbackVersion;

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * Lets a caller point this same object at a different method name before sending it; VERSION
     * keeps the value copied when the object was built.
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    private String detailId;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
