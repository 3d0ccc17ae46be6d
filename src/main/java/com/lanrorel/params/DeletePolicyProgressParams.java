/*
 * Request holder that deletes one policy parse entry by int id, versioned by
 * AppConfig.fallbackVersion instead of apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeletePolicyProgressParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyParseService.deletePolicyparse";

    public String VERSION = AppConfig.fallbackVersion;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
