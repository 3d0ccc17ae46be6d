/*
 * Renames one emergency contact: id selects the contact and name is the new text. API_NAME and
 * VERSION identify the MTOP call.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改紧急联系人姓名
 */
public class EditContactNameParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.EmergencyContactService.updateEmergencyContact";
    public String VERSION = AppConfig.apiVersion;
    /**
     * id is an int and stays 0 until setId is called.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
