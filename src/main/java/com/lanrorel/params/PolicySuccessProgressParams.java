/*
 * Asks for the policies produced by one finished parse entry, chosen by id; like the other
 * policy-parse requests it uses version "1.0".
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 解析完成的条目对应的保单列表
 */
public class PolicySuccessProgressParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyParseService.parseSuccessPolicy";
    public String VERSION = AppConfig.fallbackVersion;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
