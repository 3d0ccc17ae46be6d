/*
 * Request for the violation query; it carries the vehicle's city, plate number, frame number and
 * engine number, together with a captcha, and it can also be passed around as a Serializable
 * value.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Unlike most request classes here, it implements Serializable as well as IMTOPDataObject, so the
 * API_NAME and VERSION strings are serialized along with the five vehicle fields.
 */
public class IllegalResultListParams implements Serializable, IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.service.ViolationService.violation";
    public String VERSION = AppConfig.apiVersion;

    private String cityid;      //车辆所在城市
    private String platenum;    //车牌号
    private String vnum;        //车架号
    private String captcha;     //验证码
    private String egnum;       //发动机号

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getPlatenum() {
        return platenum;
    }

    public void setPlatenum(String platenum) {
        this.platenum = platenum;
    }

    public String getVnum() {
        return vnum;
    }

    public void setVnum(String vnum) {
        this.vnum = vnum;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getEgnum() {
        return egnum;
    }

    public void setEgnum(String egnum) {
        this.egnum = egnum;
    }
}
