/*
 * Request holder that pages through emergency contacts, using sm plus a page number and a page
 * size.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 紧急联系人
 */
public class ContactsListParams implements IMTOPDataObject{
    public String API_NAME="com.dallazo.insurance.api.mtop.EmergencyContactService.pageEmergencyContact";

    public String VERSION="v1";
    private String sm;
    /**
     * Primitive ints that default to 0; if neither setter is called, both fields stay 0, and a
     * page size of 0 is held as is.
     */
    private int pageNo;
    private int pageSize;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    /**
     * Unlike most holders here, VERSION has public accessors, so one instance can be switched away
     * from v1 before it is sent.
     */
    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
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
