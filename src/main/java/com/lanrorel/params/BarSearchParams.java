/*
 * Holds a keyword search over questions, one page at a time. API_NAME and VERSION identify the
 * MTOP call, and pageNo and keyword are its data.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the questions whose text holds the keyword.
 */
public class BarSearchParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.QuestionService.pageSearchQuestion";
    public String VERSION = AppConfig.apiVersion;
    private int pageNo;
    private String keyword;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * The keyword is stored as given, with no trimming and no null check.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
