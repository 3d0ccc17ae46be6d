/*
 * Asks for a page of reviews: stewardId selects the keeper, and pageNo and pageSize select the
 * page. API_NAME and VERSION identify the MTOP call.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页查某位管家收到的客户评价
 */
public class CustomerEvaluationListParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.PersonalHomepageService.pageReview";
    public String VERSION = AppConfig.apiVersion;
    private int stewardId;
    private int pageNo;
    /**
     * All three are ints that start at 0, and a pageSize of 0 is stored as is, so callers need to
     * set it.
     */
    private int pageSize;

    public int getStewardId() {
        return stewardId;
    }

    public void setStewardId(int stewardId) {
        this.stewardId = stewardId;
    }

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
}
