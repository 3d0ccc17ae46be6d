/*
 * Sends a user id and the days of service for the profile change, version "2.0".
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改可上门服务时间，time 形如 ",1,3"（1 周一 … 7 周日）
 */
public class UpdateServiceTimeParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.updateServiceTime";
    public String VERSION = AppConfig.apiVersion;
    private int id;
    /**
     * Following the class comment's format, Friday and Sunday go as ",5,7".
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
