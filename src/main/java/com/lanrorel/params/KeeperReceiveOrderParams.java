/*
 * Request to accept an order, identified by orderId.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KeeperReceiveOrderParams  implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.service.OrderService.acceptOrder";
    public String VERSION = AppConfig.apiVersion;
    
    /**
     * This int defaults to 0, so a request built without calling setOrderId carries order id 0.
     */
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
