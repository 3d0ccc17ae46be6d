/*
 * Filters information articles by search text and city code, paged by pageNo and pageSize. Both
 * ints default to 0 when not set, so a caller sets both before sending.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the information articles that match searchValue in one city.
 */
public class SearchInfoParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.client.service.SearchService.searchInformation";
    public String VERSION = AppConfig.apiVersion;

    /**
     * pageNo picks which page and pageSize how many items per page; neither is checked here.
     */
    private int pageNo;
    private int pageSize;
    /**
     * searchValue and cityCode are strings passed through unchanged and stay null if never set.
     */
    private String searchValue;
    private String cityCode;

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

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
