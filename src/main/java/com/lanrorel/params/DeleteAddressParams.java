/*
 * Holds only the id of the address to remove, as data for the MTOP call identified by API_NAME and
 * VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 删除收货地址
 */
public class DeleteAddressParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.client.service.AddressService.deleteAddress";
    public String VERSION = AppConfig.apiVersion;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
