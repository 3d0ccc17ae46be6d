/*
 * Request with no parameters for the risk product list grouped by product species, versioned with
 * AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProductListParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.client.service.backstage.RiskProductService.findRiskProductListGroupByProductSpeciesId";
    public String VERSION = AppConfig.apiVersion;
}
