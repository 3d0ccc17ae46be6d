/*
 * Carries a paged query of appointment orders filtered by a status string, with pageNo and
 * pageSize as ints. It exposes setAPI_NAME, so the same instance can target a different remote
 * method.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按状态分页查预约订单；用户与管家视角由页面换 API_NAME（userPage / stewardPage），status 5 为全部
 */
public class AppointmentParams implements IMTOPDataObject {
    /**
     * This default is the user view; setAPI_NAME switches it before sending, and the choice stays
     * on the instance.
     */
    public String API_NAME = "com.dallazo.insurance.api.service.OrderService.userPage";
    public String VERSION = AppConfig.apiVersion;
    private String status;
    /**
     * pageNo and pageSize default to 0 until set; their base is not fixed here.
     */
    private int pageNo;
    private int pageSize;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
