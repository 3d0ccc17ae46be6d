/*
 * Starts payment of an insurance order. It holds insuredId and orderId, each filled from a
 * different page according to the field comments, plus payType, for the MTOP call identified by
 * API_NAME and VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 保险订单去支付，payType 1 支付宝，其他为微信
 */
public class OrderGoPayParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.backstage.service.InsuredService.goPay";
    public String VERSION = AppConfig.apiVersion;

    //订单id
    private String insuredId;
    //订单id（订单详情页）
    private String orderId;
    /**
     * Left unset, this is 0, which is not 1 and so falls under the other payment method in the
     * class comment.
     */
    private int payType;

    public String getInsuredId() {
        return insuredId;
    }

    public void setInsuredId(String insuredId) {
        this.insuredId = insuredId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
