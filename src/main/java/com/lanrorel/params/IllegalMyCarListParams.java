/*
 * Asks for one page of saved cars, holding only pageNo and pageSize as data for the MTOP call
 * identified by API_NAME and VERSION. Both ints start at 0.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the user's saved cars.
 */
public class IllegalMyCarListParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.service.ViolationService.pageMyCar";
    public String VERSION = AppConfig.apiVersion;
    private int pageNo;
    private int pageSize;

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
