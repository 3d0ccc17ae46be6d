/*
 * Sends a search key and page number for the car-model search with version "2.0"; more results are
 * fetched by raising pageNo while key stays the same.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Pages the car models that match a search key.
 */
public class SearchCarModelParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.operation.client.service.production.VehicleService.searchCarModel";

    public String VERSION = AppConfig.apiVersion;

    /**
     * Free search text; pageNo stays 0 unless set.
     */
    private String key;
    private int pageNo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
