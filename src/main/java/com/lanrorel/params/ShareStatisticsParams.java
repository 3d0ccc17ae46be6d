/*
 * Reports one share as an int id and an int type, with version "2.0"; both stay 0 if the caller
 * does not set them.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 统计一次分享：分享的内容 id 与类型
 */
public class ShareStatisticsParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.AppShareService.shareStatistics";
    public String VERSION = AppConfig.apiVersion;
    private int id;
    /**
     * Kind of content shared, sent as a number.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
