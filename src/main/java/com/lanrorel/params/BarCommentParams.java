package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the comments I sent; received comments set another API name.
 */
public class BarCommentParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.QuestionService.pageMySendComment";
    public String VERSION = AppConfig.apiVersion;
    private int pageNo;

    /**
     * The same instance can be switched to received comments through setAPI_NAME, and it keeps
     * whichever name was set last.
     */
    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
