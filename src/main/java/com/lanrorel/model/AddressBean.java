/*
 * Serializable bean for one delivery address, with plain getters and setters. It has an int id,
 * recipient, phone, region, detail address, a default flag and a select marker. Because the class
 * is Serializable, every field must stay serializable; at present each is a primitive or a String.
 */
package com.lanrorel.model;

import java.io.Serializable;

/**
 * One saved delivery address of the address list; passed between screens as an extra.
 * select is "1" while the list is opened for picking an address.
 */
public class AddressBean implements Serializable {
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int id;
    private String addressee;
    private String phone;
    private String region;
    private String address;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean defaultAddress;
    /**
     * Held as a String rather than a boolean. The picking mode is the text "1", and the field is
     * null when never set.
     */
    private String select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
