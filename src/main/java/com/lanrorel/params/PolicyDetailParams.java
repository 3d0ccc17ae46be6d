/*
 * Request for the detail of one policy, keyed by a String id and versioned with
 * AppConfig.fallbackVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PolicyDetailParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.policyDetail";
    public String VERSION = AppConfig.fallbackVersion;

    /**
     * The id is a String here, while PolicyDeleteParams uses an int for its id.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
