/*
 * Pages through the user's matching policies with pageNo, pageSize and keyword; it uses version
 * "2.0", unlike the policy-parse requests that use "1.0".
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the user's policies that match keyword.
 */
public class SearchPolicyParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.searchPolicy";
    public String VERSION = AppConfig.apiVersion;

    /**
     * Both ints stay 0 unless set, so a caller sets pageSize as well as pageNo.
     */
    private int pageNo;
    private int pageSize;
    private String keyword;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
