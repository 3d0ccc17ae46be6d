/*
 * Request holder that asks for one order's detail by its numeric id.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppointmentOrderDetailParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.service.OrderService.findStewardOrder";

    public String VERSION = AppConfig.apiVersion;
    /**
     * Primitive int, so an id that is never set stays 0 rather than null.
     */
    private int orderId;

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * Replaces the method name on this instance only; every other instance keeps the default.
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }



    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
