/*
 * Asks for one page of schedule entries on a given day. date is a string passed through without
 * parsing, and API_NAME and VERSION identify the MTOP call.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页查管家某一天的日程，date 为 yyyy-MM-dd（也可带时间）
 */
public class MyScheduleParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.service.OrderService.pageSchedule";
    public String VERSION = AppConfig.apiVersion;
    private String date;
    private int pageNo;
    private int pageSize;

    public String getDate() {
        return date;
    }

    /**
     * There is no format check, so the text is stored exactly as given.
     */
    public void setDate(String date) {
        this.date = date;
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
