/*
 * Request with no parameters for the risk species page; its version is hard-coded as "v1".
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PageAboutRiskSpeciesDtoParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.client.service.backstage.RiskSpeciesService.pageAboutRiskSpeciesDto";
    public String VERSION = "v1";
}
