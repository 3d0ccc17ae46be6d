/*
 * Request holder that fetches one order's detail by a String id, unlike the int orderId used by
 * the appointment holders.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetOrderDetailParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.client.service.production.ProductionOrderService.getOrderDetail";

    public String VERSION = AppConfig.apiVersion;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
