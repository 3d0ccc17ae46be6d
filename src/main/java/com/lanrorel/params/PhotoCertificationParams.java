/*
 * Request for the newer counselor authentication; it sends a single url string.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PhotoCertificationParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.ExtraService.newCounselorAuth";
    public String VERSION = AppConfig.apiVersion;
    
    /**
     * Stays null until setUrl is called.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
