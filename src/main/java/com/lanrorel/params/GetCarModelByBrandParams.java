/*
 * Asks for one page of a brand's car models. id names the brand as a string and pageNo the page,
 * for the MTOP call identified by API_NAME and VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Pages the car models of one brand.
 */
public class GetCarModelByBrandParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.operation.client.service.production.VehicleService.getCarModelByBrand";

    public String VERSION = AppConfig.apiVersion;

    private String id;
    private int pageNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
