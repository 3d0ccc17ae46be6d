/*
 * Asks for a city's message feed, with cityCode selecting the city and pageNo with pageSize
 * selecting the page. All are sent as data for the MTOP call identified by API_NAME and VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页消息流，按城市码分页。
 */
public class MainMessageListParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.operation.client.service.InformationService.pageMainMessage";
    public String VERSION = AppConfig.apiVersion;
    private String cityCode;
    private int pageNo;
    /**
     * pageNo and pageSize are 0 until set, and nothing here checks their range.
     */
    private int pageSize;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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
