/*
 * Asks for one page of insurance orders, using pageNo and an optional status string, for the MTOP
 * call identified by API_NAME and VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页获取保险订单，status 为空时获取全部状态
 */
public class GetPageOrderParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.backstage.service.InsuredService.pageInsured";
    public String VERSION = AppConfig.apiVersion;

    private int pageNo;
    /**
     * status is a String, so it can be left unset, which the class comment ties to all statuses.
     */
    private String status;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
