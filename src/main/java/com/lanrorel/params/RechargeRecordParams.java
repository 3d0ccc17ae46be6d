/*
 * Carries only a page number for the recharge-record listing, with version "2.0"; there is no user
 * field, so nothing in this request names whose records are read.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the user's recharge records.
 */
public class RechargeRecordParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.service.PhoneRechargeService.page";
    public String VERSION = AppConfig.apiVersion;
    /**
     * Sent as set, with no range check here; stays 0 if never set.
     */
    private int pageNo;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
