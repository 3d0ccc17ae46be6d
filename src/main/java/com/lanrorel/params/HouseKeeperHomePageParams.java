/*
 * Request for a counselor's homepage, keyed by counselorId.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HouseKeeperHomePageParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.PersonalHomepageService.getCounselorHomepage";
    public String VERSION = AppConfig.apiVersion;
    /**
     * This is a boxed Long, so it stays null until it is set; KeeperHomePageParams calls the same
     * method with an int that defaults to 0.
     */
    private Long counselorId ;

    public Long getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(Long counselorId) {
        this.counselorId = counselorId;
    }
}
