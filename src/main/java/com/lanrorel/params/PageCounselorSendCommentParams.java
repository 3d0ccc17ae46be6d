/*
 * Asks for one page of comments sent by one counselor, with pageNo and counselorId as data for the
 * MTOP call identified by API_NAME and VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the comments another user sent.
 */
public class PageCounselorSendCommentParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.QuestionService.pageCounselorSendComment";
    public String VERSION = AppConfig.apiVersion;
    private int pageNo;
    /**
     * Both ints are 0 until their setters are called.
     */
    private int counselorId;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(int counselorId) {
        this.counselorId = counselorId;
    }
}
