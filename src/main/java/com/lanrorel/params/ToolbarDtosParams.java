/*
 * Request object for the toolbar-list endpoint, carrying toolbarType, cityCode and number, with
 * VERSION from AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ToolbarDtosParams implements IMTOPDataObject{
    public String API_NAME = "com.dallazo.insurance.operation.client.service.ToolbarService.toolbarDtos";
    public String VERSION = AppConfig.apiVersion;
    //首页工具箱类型
    private int toolbarType;

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    //区域码code
    private String cityCode;
    //展示个数
    private int number = 999;

    public String getCityCode() {
        // A null or unset cityCode is read back as "" instead of null, though the field itself may
        // still hold null.
        return cityCode == null ? "" : cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
