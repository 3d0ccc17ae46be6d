package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the keepers shown on the keeper tab; pageNo starts at 1.
 */
public class KeeperListParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.CounselorService.pageCounselor";
    public String VERSION = AppConfig.apiVersion;

    /**
     * An unset int stays 0, which is below the first page, so always set pageNo and pageSize
     * before sending.
     */
    private int pageNo;
    private int pageSize;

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
