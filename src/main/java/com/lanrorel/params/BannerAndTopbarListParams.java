/*
 * Carries a request for the header entries of one city. API_NAME and VERSION identify the MTOP
 * call, and cityCode and number form its data.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页头部的工具栏入口，按城市码取前 number 个。
 */
public class BannerAndTopbarListParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.operation.client.service.ToolbarService.bannerAndTopbarList";
    public String VERSION = AppConfig.apiVersion;
    //区域码code
    private String cityCode;
    //展示个数
    private int number;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getNumber() {
        return number;
    }

    /**
     * There is no bound check, so a zero or negative count is stored as given.
     */
    public void setNumber(int number) {
        this.number = number;
    }
}
