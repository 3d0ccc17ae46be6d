package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Lists the opened cities; name filters them (empty for all).
 */
public class CityListParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.operation.client.service.CityService.listCity";
    public String VERSION = AppConfig.apiVersion;

    /**
     * name stays null unless set; the class does not turn null into an empty string.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
