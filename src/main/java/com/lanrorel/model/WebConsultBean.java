/*
 * Bundles one consultation into five strings: the target chat id, a phone, a company picture, a
 * product name and a product link. The accessor names follow the fields' mixed case exactly
 * (getImID, getProductURL), so any mapping by name must use those spellings; nothing is validated
 * here.
 */
package com.lanrorel.model;

/**
 * Product consultation sent from a web page to the housekeeper as a chat message.
 */
public class WebConsultBean {
    private String imID;
    private String phone;
    private String companyImg;
    private String productName;
    private String productURL;

    public String getImID() {
        return imID;
    }

    public void setImID(String imID) {
        this.imID = imID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyImg() {
        return companyImg;
    }

    public void setCompanyImg(String companyImg) {
        this.companyImg = companyImg;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }
}
