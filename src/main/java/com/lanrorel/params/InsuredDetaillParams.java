/*
 * Request for the detail of one insured record, looked up by insuredId.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class InsuredDetaillParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.backstage.service.InsuredService.insuredDetail";
    public String VERSION = AppConfig.apiVersion;
    
    private String insuredId;

    /**
     * Returns an empty string in place of a null insuredId for callers of this getter; the field
     * itself still holds null, so anything that reads the field directly sees null.
     */
    public String getInsuredId() {
        return insuredId == null?"":insuredId;
    }

    public void setInsuredId(String insuredId) {
        this.insuredId = insuredId;
    }
}
