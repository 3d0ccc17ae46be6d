/*
 * Argument-free request holder for getPolicyAndPolicyAnalysis, with its version read from
 * AppConfig.apiVersion when it is created.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetPolicyAndPolicyAnalysisParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.MessageService.getPolicyAndPolicyAnalysis";
    public String VERSION = AppConfig.apiVersion;
}
