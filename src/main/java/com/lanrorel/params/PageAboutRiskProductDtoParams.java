/*
 * Request for one page of risk products, filtered by risk species, age code, insurance company and
 * product name.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PageAboutRiskProductDtoParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.client.service.backstage.RiskProductService.pageAboutRiskProductDto";
    public String VERSION = AppConfig.apiVersion;

    /**
     * Because it is primitive, pageNo reads 0 until setPageNo is called.
     */
    private int pageNo;
    private String riskSpeciesId;
    /**
     * There is no getter or setter for this field, so every request built from this class keeps a
     * page size of 10.
     */
    private int pageSize = 10;
    private int filterCode = 0; //过滤筛选code，默认0
    private String ageCode;
    private String insuranceCompanyId;
    private String productName;
    /**
     * This field also has no accessors, so productStatus is 3 in every request built from this
     * class.
     */
    private int productStatus = 3;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getRiskSpeciesId() {
        return riskSpeciesId;
    }

    public void setRiskSpeciesId(String riskSpeciesId) {
        this.riskSpeciesId = riskSpeciesId;
    }

    public int getFilterCode() {
        return filterCode;
    }

    public void setFilterCode(int filterCode) {
        this.filterCode = filterCode;
    }

    public String getAgeCode() {
        return ageCode;
    }

    public void setAgeCode(String ageCode) {
        this.ageCode = ageCode;
    }

    public String getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public void setInsuranceCompanyId(String insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
