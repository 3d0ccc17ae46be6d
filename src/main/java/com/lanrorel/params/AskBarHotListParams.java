/*
 * Carries a request for one page of questions filtered by typeCode and peopleCode. The MTOP SDK
 * takes API_NAME and VERSION as the call's name and version, and sends the remaining fields as the
 * call's data.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of questions filtered by type and people codes; the new-question tab sets another API
 * name.
 */
public class AskBarHotListParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.QuestionService.pageHotQuestion";
    public String VERSION = AppConfig.apiVersion;
    /**
     * Until set, pageNo is 0 and typeCode and peopleCode are null, per Java field defaults.
     */
    private int pageNo;
    private String typeCode;
    private String peopleCode;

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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getPeopleCode() {
        return peopleCode;
    }

    public void setPeopleCode(String peopleCode) {
        this.peopleCode = peopleCode;
    }
}
