/*
 * Request holder for a delete call, keyed by an id held as a String rather than a number; it is
 * null until setId runs.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeleteCarParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.service.ViolationService.delete";
    public String VERSION = AppConfig.apiVersion;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
