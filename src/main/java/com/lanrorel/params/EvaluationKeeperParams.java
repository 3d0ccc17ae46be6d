/*
 * Carries a review of one order, made up of orderId, a star count and text content, for the MTOP
 * call identified by API_NAME and VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 评价一个已完成的预约订单的管家：星级 1 到 5 和评价内容
 */
public class EvaluationKeeperParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.service.OrderService.review";
    public String VERSION = AppConfig.apiVersion;
    private int orderId;
    private int star;
    private String content;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getStar() {
        return star;
    }

    /**
     * There is no range check here, so values outside the range in the class comment are stored as
     * given.
     */
    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
