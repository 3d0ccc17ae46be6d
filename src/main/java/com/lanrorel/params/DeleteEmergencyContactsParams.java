/*
 * Names a policy by policyId and a contact by userId, both as strings that stay null until set.
 * API_NAME and VERSION identify the MTOP call.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 解除保单的紧急联系人
 */
public class DeleteEmergencyContactsParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.deleteEmergencyContacts";
    public String VERSION = AppConfig.apiVersion;
    private String policyId;
    private String userId;

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
