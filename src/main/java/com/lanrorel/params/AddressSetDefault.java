/*
 * Requests that the address with the given id become the default; id is a string and the only
 * parameter besides the method name and version.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 设为默认地址
 */
public class AddressSetDefault implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.client.service.AddressService.setDefaultAddress";
    public String VERSION = AppConfig.apiVersion;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
