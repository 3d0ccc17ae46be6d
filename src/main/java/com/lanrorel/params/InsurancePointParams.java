/*
 * Asks for one page of a company's branches near a location. pageNo, cityCode, companyCode and a
 * latitude and longitude go as data for the MTOP call identified by API_NAME and VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of a company's service points around a location.
 */
public class InsurancePointParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.operation.client.service.CompanyBranchService.pageCompanyBranchDto";
    public String VERSION = AppConfig.apiVersion;
    private int pageNo;
    private String cityCode;
    private String companyCode;
    /**
     * lat and lon are Strings here, unlike the doubles in FouseOnHouseKeeperParams, so the caller
     * formats the numbers and null means unset.
     */
    private String lat;
    private String lon;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
