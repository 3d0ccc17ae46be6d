/*
 * Holds a keeper's submitted certification images and the rejection text as two plain strings,
 * stored as given; no splitting of picUrl happens here.
 */
package com.lanrorel.model;

/**
 * 管家认证资料：picUrl 为逗号分隔的图片地址，reason 为未通过的原因
 */
public class GetCounselorAuthInfoBean {
    private String picUrl;
    private String reason;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
