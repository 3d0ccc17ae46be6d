/*
 * Sends photos of another person's policy for parsing, tagged with that person's phone and a
 * notify flag; it uses version "1.0" like the other policy-parse requests.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

//帮他人拍照上传保单
public class UploadOtherPolicyParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyParseService.helpPhotographParse";
    public String VERSION = AppConfig.fallbackVersion;
    //图片地址列表，逗号分隔
    private String imageUrls;
    //保单所有人手机号
    private String phone;
    //是否通知对方
    private boolean notify;

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
