/*
 * Carries the cancellation of an insurance order in one of two forms, each filled by a different
 * page according to the field comments. One form uses insuredId with a free-text remark, and the
 * other uses id with a numbered reason.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 取消保险订单
 */
public class CancelOrderParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.backstage.service.InsuredService.cancelInsured";
    public String VERSION = AppConfig.apiVersion;

    //订单id
    private String insuredId;
    //取消原因
    private String remark;
    //订单id（订单详情页）
    private String id;
    //取消原因序号（订单详情页）
    private int reasonId;

    public String getInsuredId() {
        return insuredId;
    }

    public void setInsuredId(String insuredId) {
        this.insuredId = insuredId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReasonId() {
        return reasonId;
    }

    /**
     * reasonId is 0 until set, and this setter stores any int as given.
     */
    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }
}
