/*
 * Request holder for the homePagePolicy call, using AppConfig.fallbackVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetMainPolicyListParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.homePagePolicy";
    /**
     * Fixed at 10 with no setter, so every instance holds 10.
     */
    private int pageSize = 10;
    public String VERSION = AppConfig.fallbackVersion;
}
