/*
 * Carries a request to add a delivery address: API_NAME and VERSION name the remote method and its
 * version, and the private fields are the values sent. Both are public and non-final, so each
 * instance starts with these values but could be changed; VERSION is read from
 * AppConfig.apiVersion when the object is built.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 新增收货地址
 */
public class AddAddressParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.client.service.AddressService.addAddress";
    public String VERSION = AppConfig.apiVersion;
    private String addressee;
    private String phone;
    private String region;
    private String address;
    /**
     * defaultAddress defaults to false, so an address is not marked default unless the setter is
     * called.
     */
    private boolean defaultAddress;

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
