/*
 * Request holder that deletes an insured record by its string id.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeleteOrderParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.backstage.service.InsuredService.deleteInsured";

    public String VERSION = AppConfig.apiVersion;
    private String insuredId;

    public String getInsuredId() {
        // Maps a null id to an empty string: an unset holder returns "", and a set one returns its
        // value unchanged.
        return insuredId ==null?"":insuredId;
    }

    public void setInsuredId(String insuredId) {
        this.insuredId = insuredId;
    }
}
