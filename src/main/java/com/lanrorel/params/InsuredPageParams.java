/*
 * Holds one policyId for the MTOP call named by API_NAME.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 保单续保：返回续保页面地址或跳转路由
 */
public class InsuredPageParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.insuredPage";
    /**
     * Unlike the other request objects here, VERSION comes from AppConfig.fallbackVersion rather
     * than apiVersion.
     */
    public String VERSION = AppConfig.fallbackVersion;

    private String policyId;

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
