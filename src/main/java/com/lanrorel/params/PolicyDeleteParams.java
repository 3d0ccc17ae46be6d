/*
 * Request that deletes a policy by its int id, versioned with AppConfig.fallbackVersion like the
 * other policy-service requests.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PolicyDeleteParams  implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.deletePolicy";
    public String VERSION = AppConfig.fallbackVersion;

    /**
     * Defaults to 0 if setId is never called.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
