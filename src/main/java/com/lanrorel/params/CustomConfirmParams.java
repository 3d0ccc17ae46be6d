/*
 * Request holder that confirms one order for the user; orderId is a primitive int, so an unset id
 * is 0.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CustomConfirmParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.service.OrderService.userConfirmOrder";

    public String VERSION = AppConfig.apiVersion;
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }


}
