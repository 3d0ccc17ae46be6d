/*
 * Request holder for the unread comment count call.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BarUnReadParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.QuestionService.getUnReadCommentNum";

    public String VERSION = AppConfig.apiVersion;
    /**
     * None of these three fields has a setter, so they keep their Java defaults of 0, 0 and null.
     */
    private int pageNo;
    private int pageSize;
    private String status;



    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }
}
