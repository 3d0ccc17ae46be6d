/*
 * Request for counselor authentication; it sends a single code string set by the caller.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KeeperCertificationParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.ExtraService.counselorAuthen";
    public String VERSION = AppConfig.apiVersion;
 
    /**
     * Stays null until setCode is called.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
