package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Pinned to "v1" and sends no fields.
 */
public class PageAboutInsuranceCompanyDtoParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.client.service.backstage.InsuranceCompanyService.pageAboutInsuranceCompanyDto";
    public String VERSION = "v1";
}
