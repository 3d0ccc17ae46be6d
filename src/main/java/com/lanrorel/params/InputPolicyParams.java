/*
 * Request for adding a policy by hand. The caller fills in the policy, holder, insured person,
 * vehicle and company details through setters, and the object goes out with
 * AppConfig.fallbackVersion like the other policy-service requests. The policy holder (the
 * h-prefixed fields and hname) and the insured person (the r-prefixed fields and rname) each keep
 * their own name, certificate type and certificate number.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Because it is Serializable, every field, including API_NAME and VERSION, goes into its
 * serialized form.
 */
public class InputPolicyParams  implements Serializable, IMTOPDataObject{
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.manualAddPolicy";
    /**
     * Uses AppConfig.fallbackVersion, the same version constant as the other policy-service
     * requests in this package, not AppConfig.apiVersion.
     */
    public String VERSION = AppConfig.fallbackVersion;

    //保单号
    private String policyNum;
    //保单名称
    private String policyName;
    //开始时间
    private String validStartDate;
    //结束时间
    private String validEndDate;
    //支付保费
    private String countPremium;
    //支付方式
    private int costType;
    //公司名称
    private String companyName;
    //要保证件类型
    private String hcertificateType;
    //要保证件号码
    private String hcertificateNum;
    //被保人姓名
    private String rname;
    //被保人证件类型
    private String rcertificateType;
    //被保人证件号码
    private String rcertificateNum;
    //车牌号
    private String plateNumber;
    //公司电话
    private String companyTelephone;
    //备注
    private String policyDetails;
    //要保人
    private String hname;
    //要保人与被保证人是否同一人：false 不是 true 是
    private boolean hrSame;
    //是否终身
    private boolean lifelongAble;
    /**
     * This is a plain String with no default and no comment of its own; it stays null unless
     * setPolicyTypes is called.
     */
    private String policyTypes;

    public String getPolicyTypes() {
        return policyTypes;
    }

    public void setPolicyTypes(String policyTypes) {
        this.policyTypes = policyTypes;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPolicyNum() {
        return policyNum;
    }

    public void setPolicyNum(String policyNum) {
        this.policyNum = policyNum;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    /**
     * These accessors are named premium, but they read and write the countPremium field, so any
     * code that looks the field up by name must use countPremium.
     */
    public String getPremium() {
        return countPremium;
    }

    public void setPremium(String premium) {
        this.countPremium = premium;
    }

    /**
     * costType is a primitive int, so it reads 0 until setCostType is called and cannot be left
     * empty.
     */
    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public String getHcertificateType() {
        return hcertificateType;
    }

    public void setHcertificateType(String hcertificateType) {
        this.hcertificateType = hcertificateType;
    }

    public String getHcertificateNum() {
        return hcertificateNum;
    }

    public void setHcertificateNum(String hcertificateNum) {
        this.hcertificateNum = hcertificateNum;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getRcertificateType() {
        return rcertificateType;
    }

    public void setRcertificateType(String rcertificateType) {
        this.rcertificateType = rcertificateType;
    }

    public String getRcertificateNum() {
        return rcertificateNum;
    }

    public void setRcertificateNum(String rcertificateNum) {
        this.rcertificateNum = rcertificateNum;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCompanyTelephone() {
        return companyTelephone;
    }

    public void setCompanyTelephone(String companyTelephone) {
        this.companyTelephone = companyTelephone;
    }

    public String getPolicyDetails() {
        return policyDetails;
    }

    public void setPolicyDetails(String policyDetails) {
        this.policyDetails = policyDetails;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    /**
     * Defaults to false when never set. Nothing here copies the h-prefixed holder fields into the
     * r-prefixed insured fields when this flag is true; each set must be filled separately.
     */
    public boolean isHrSame() {
        return hrSame;
    }

    public void setHrSame(boolean hrSame) {
        this.hrSame = hrSame;
    }

    /**
     * Defaults to false when never set; because it is primitive, it cannot express an unknown
     * value.
     */
    public boolean isLifelongAble() {
        return lifelongAble;
    }

    public void setLifelongAble(boolean lifelongAble) {
        this.lifelongAble = lifelongAble;
    }
}
