/*
 * Asks for a page of policies. pageNo, type, belong and status go as data for the MTOP call
 * identified by API_NAME and VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页取保单列表，按类型、归属和状态筛选。
 */
public class GetPolicyList2Params implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.getPolicyList";
    public String VERSION = AppConfig.apiVersion;
    private int pageNo;
    //保单类型code，空为全部
    private String type;
    //保单归属
    private int belong;
    //保单状态
    private int status;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getBelong() {
        return belong;
    }

    /**
     * belong and status are ints, so they are 0 until set and have no null to mean "any". Only
     * type, a String, can be left empty.
     */
    public void setBelong(int belong) {
        this.belong = belong;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
