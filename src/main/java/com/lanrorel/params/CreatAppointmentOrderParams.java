/*
 * Request holder for creating an order. It names the steward, the address and a thread order by
 * id, and adds the content, a type id and a service time as strings.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreatAppointmentOrderParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.service.OrderService.createOrder";

    public String VERSION = AppConfig.apiVersion;
    /**
     * The ids are boxed Long, so unlike the int ids in sibling holders they stay null, not 0, when
     * no setter is called.
     */
    private Long stewardId;
    private Long addressId;
    private Long threadOrderId;
    private String orderContent;
    /**
     * Held as a String even though it is an id, so no numeric parsing happens here.
     */
    private String typeId;
    /**
     * Held as given; ChoseAppointmentTimeParams carries a serviceTime field of the same String
     * type.
     */
    private String serviceTime;

    public Long getStewardId() {
        return stewardId;
    }

    public void setStewardId(Long stewardId) {
        this.stewardId = stewardId;
    }


    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }


    public Long getThreadOrderId() {
        return threadOrderId;
    }

    public void setThreadOrderId(Long threadOrderId) {
        this.threadOrderId = threadOrderId;
    }


    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }


    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
