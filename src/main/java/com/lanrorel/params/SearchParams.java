/*
 * Carries one keyword and one city code for the combined search; it has no paging fields, so each
 * call is a single request.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Searches information and policies by keyword in one city.
 */
public class SearchParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.client.service.SearchService.search";
    public String VERSION = AppConfig.apiVersion;

    /**
     * Both strings are sent as given and stay null if never set.
     */
    private String keyword;
    private String cityCode;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
