/*
 * Holds a position and paging for the nearby recommendation query. Unlike most requests here it
 * exposes API_NAME through a getter and setter, so a page can point the same lon, lat, pageNo and
 * pageSize at another service method before sending.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页查附近推荐的管家（带当前位置）；按服务类型由页面换 API_NAME
 */
public class RecommendHouseKeeperParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.search.service.CounselorService.recommendCounselor";
    public String VERSION = AppConfig.apiVersion;
    /**
     * lon and lat stay 0.0 when not set, so a request sent without a location carries the point
     * 0,0.
     */
    private double lon;
    private double lat;
    private int pageNo;
    private int pageSize;

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * Swaps the target method only; the version stays "2.0" and the other fields go out unchanged.
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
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
