/*
 * Request with no parameters for the policy types, versioned with AppConfig.fallbackVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PolicyTypesParams  implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.policyTypes";
    public String VERSION = AppConfig.fallbackVersion;
}
