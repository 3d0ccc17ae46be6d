/*
 * Asks for one page of a company's subsidiaries. id is the parent company and pageNo with pageSize
 * choose the page, while API_NAME and VERSION identify the MTOP call.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页查询某公司的子公司
 */
public class GetChildListParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.CompanyService.pageChildCompany";
    public String VERSION = AppConfig.apiVersion;
    private int id;
    private int pageNo;
    /**
     * All three are ints and stay 0 until set.
     */
    private int pageSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
