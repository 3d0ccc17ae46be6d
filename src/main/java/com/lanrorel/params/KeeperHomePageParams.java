/*
 * Request for a counselor's homepage, using the same method name as HouseKeeperHomePageParams.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KeeperHomePageParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.PersonalHomepageService.getCounselorHomepage";
    public String VERSION = AppConfig.apiVersion;
    /**
     * Because this is a primitive int, an unset counselorId reads 0 rather than null, and it
     * cannot hold ids above Integer.MAX_VALUE.
     */
    private int counselorId ;

    public int getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(int counselorId) {
        this.counselorId = counselorId;
    }
}
