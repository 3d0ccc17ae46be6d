/*
 * Sends the contact ids to delete in one request, version "2.0".
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 删除紧急联系人；id 为逗号分隔的多个联系人 id
 */
public class deleteContactsParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.EmergencyContactService.deleteEmergencyContact";
    public String VERSION = AppConfig.apiVersion;
    /**
     * Several ids joined by commas, e.g. three contacts as "4,9,12".
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
