/*
 * Request holder that fetches a review count for one counselor, keyed by int counselorId, which is
 * 0 until set.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CustomerStarParams implements IMTOPDataObject {

    public String API_NAME = "com.dallazo.insurance.api.mtop.PersonalHomepageService.getReviewCount";

    public String VERSION = AppConfig.apiVersion;
    private int counselorId;




    public int getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(int counselorId) {
        this.counselorId = counselorId;
    }



}
