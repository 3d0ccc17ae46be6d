/*
 * Request object for the policy photo-parse endpoint; unlike the other request classes, which use
 * apiVersion or "v1", it takes VERSION from AppConfig.fallbackVersion, and imageUrls is one
 * String, so several URLs must be joined by the caller.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

//保单拍照上传
public class UploadPolicyParams implements IMTOPDataObject{
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyParseService.photographParse";
    public String VERSION = AppConfig.fallbackVersion;
    //图片地址列表
    private String imageUrls;

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }
}
