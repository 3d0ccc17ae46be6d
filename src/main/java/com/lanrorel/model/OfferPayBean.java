package com.lanrorel.model;

/**
 * Answer of a pay request: thirdParty is the Alipay order string (WeChat reads it as an object).
 */
public class OfferPayBean {
    private int orderId;
    /**
     * Declared as String to match the Alipay order string. orderId defaults to 0 when missing.
     */
    private String thirdParty;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }
}
