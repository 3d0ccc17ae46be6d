/*
 * Request for one page of policy-parse progress entries; it targets version "1.0"
 * (AppConfig.fallbackVersion), not the "2.0" most requests here use.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页获取保单解析进度
 */
public class PolicyProgressParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyParseService.pagePolicyParse";
    public String VERSION = AppConfig.fallbackVersion;

    /**
     * Page number is sent as set; it stays 0 when the caller never sets it.
     */
    private int pageNo;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
