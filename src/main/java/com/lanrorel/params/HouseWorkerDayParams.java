/*
 * Request for the days on which a counselor can take orders, keyed by counselorId.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HouseWorkerDayParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.ExtraService.canOrderDays";
    public String VERSION = AppConfig.apiVersion;
    /**
     * This is a boxed Long, so it stays null until setCounselorId is called.
     */
    private Long counselorId ;

    public Long getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(Long counselorId) {
        this.counselorId = counselorId;
    }
}
