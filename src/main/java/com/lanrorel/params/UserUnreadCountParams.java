/*
 * Request object for the order-unread endpoint with no payload fields; the API_NAME getter and
 * setter let a caller read or replace the endpoint name.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserUnreadCountParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.service.OrderService.orderUnRead";
    public String VERSION = AppConfig.apiVersion;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }
}
