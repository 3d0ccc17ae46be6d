/*
 * Sends a user id and company code for the company change; id is an int here, while the avatar and
 * nickname requests carry id as a string.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改所在公司，company 为公司编码
 */
public class SetChildCompanyParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.updateCompany";
    public String VERSION = AppConfig.apiVersion;
    private int id;
    /**
     * Company code as a string, sent unchanged.
     */
    private String company;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
