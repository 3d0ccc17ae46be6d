/*
 * Request object for the recharge-record lookup endpoint in API_NAME, sending one int id that
 * stays 0 if never set.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecordDetailParams implements IMTOPDataObject{
    public String API_NAME = "com.dallazo.insurance.api.service.PhoneRechargeService.find";
    public String VERSION = AppConfig.apiVersion;
    private int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
}
