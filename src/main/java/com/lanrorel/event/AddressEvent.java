/*
 * Event payload for a shipping address, made of plain getters and setters. address is described as
 * region plus detail address, but each field is set on its own and nothing here joins or checks
 * them.
 */
package com.lanrorel.event;

/**
 * 选中或新建的收货地址
 */
public class AddressEvent {
    /** 收件人 */
    private String name;
    /**
     * Recipient phone, stored as given.
     */
    private String phone;
    /** 省市区 */
    private String region;
    /** 详细地址 */
    private String detailAddress;
    /** 省市区加详细地址 */
    private String address;
    /**
     * The address's id, held as a String and null until setAddressId is called.
     */
    private String addressId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
