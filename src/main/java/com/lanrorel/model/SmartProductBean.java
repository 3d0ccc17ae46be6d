/*
 * Describes a single recommended product as seven strings: id, name, advantage text, price,
 * insurance deadline, picture and product link. Nothing is parsed or validated here, so each value
 * is exactly what was set.
 */
package com.lanrorel.model;

/**
 * Product recommended by the smart insurance questions; productPrice is in fen.
 */
public class SmartProductBean {
    private String productId;
    private String productName;
    private String productAdvantage;
    /**
     * The price is a fen string; showing it in yuan means parsing it and dividing by 100, e.g.
     * "12800" becomes 128.00 yuan, and null or non-numeric text must be handled first.
     */
    private String productPrice;
    private String insureDeadline;
    private String imageUrl;
    private String riskProductUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductAdvantage() {
        return productAdvantage;
    }

    public void setProductAdvantage(String productAdvantage) {
        this.productAdvantage = productAdvantage;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getInsureDeadline() {
        return insureDeadline;
    }

    public void setInsureDeadline(String insureDeadline) {
        this.insureDeadline = insureDeadline;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRiskProductUrl() {
        return riskProductUrl;
    }

    public void setRiskProductUrl(String riskProductUrl) {
        this.riskProductUrl = riskProductUrl;
    }
}
