/*
 * Request holder for the again call on an existing order. orderId and stewardId pick the order and
 * the steward, and serviceTime carries the chosen time as a string.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ChoseAppointmentTimeParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.service.OrderService.again";

    public String VERSION = AppConfig.apiVersion;
    /**
     * Both ids are primitive ints, so any id that is never set stays 0.
     */
    private int orderId;
    private int stewardId;
    /**
     * The format is not checked here; the string is held unchanged.
     */
    private String serviceTime;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getStewardId() {
        return stewardId;
    }

    public void setStewardId(int stewardId) {
        this.stewardId = stewardId;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
