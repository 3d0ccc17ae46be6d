/*
 * Serializable data holder for one insurance quote record: vehicle, owner, insurer, ci and bi
 * begin dates and premiums, carship tax, a total fee and the coverage lists. It has no logic. Each
 * accessor only reads or writes its field, with no parsing or validation. Most values are kept as
 * Strings, so callers do any number or date conversion.
 */
package com.lanrorel.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or changing
 * members then makes earlier serialized instances fail to deserialize.
 */
public class AccurateBean implements Serializable{


    /**
     * Held as text exactly as set; nothing here checks it.
     */
    private String responseNo;

    public String getResponseNo() {
        return responseNo;
    }

    public void setResponseNo(String responseNo) {
        this.responseNo = responseNo;
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Dates are stored as plain strings in whatever format the setter receives, so ordering or
     * comparing them is left to callers.
     */
    public String getCiBeginDate() {
        return ciBeginDate;
    }

    public void setCiBeginDate(String ciBeginDate) {
        this.ciBeginDate = ciBeginDate;
    }

    /**
     * The premium is a String, unlike totalFeeYuan, which is a double; summing premiums needs an
     * explicit parse.
     */
    public String getCiPremium() {
        return ciPremium;
    }

    public void setCiPremium(String ciPremium) {
        this.ciPremium = ciPremium;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSpAgreement() {
        return spAgreement;
    }

    public void setSpAgreement(String spAgreement) {
        this.spAgreement = spAgreement;
    }

    public String getInsurerCode() {
        return insurerCode;
    }

    public void setInsurerCode(String insurerCode) {
        this.insurerCode = insurerCode;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    private String ciBeginDate;
    private String ciPremium;

    public String getBiBeginDate() {
        return biBeginDate;
    }

    public void setBiBeginDate(String biBeginDate) {
        this.biBeginDate = biBeginDate;
    }

    private String licenseNo;
    private String insurerCode;
    private String insurerName;
    private String engineNo;
    private String spAgreement;
    /**
     * Because the field already starts with "is", its accessors are isIsTrans and setIsTrans. By
     * bean naming rules that pair yields the property name isTrans, so renaming either side
     * changes what reflection-based mappers see.
     */
    private boolean isTrans;
    private String brandName;
    private String transDate;

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    /**
     * Like isTrans, it is false until set.
     */
    private boolean deduction;

    public boolean isDeduction() {
        return deduction;
    }

    public void setDeduction(boolean deduction) {
        this.deduction = deduction;
    }

    public String getInsurerName() {
        return insurerName;
    }

    public void setInsurerName(String insurerName) {
        this.insurerName = insurerName;
    }

    private String biBeginDate;
    private String channelCode;
    private String idCard;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getCarshipTax() {
        return carshipTax;
    }

    public void setCarshipTax(String carshipTax) {
        this.carshipTax = carshipTax;
    }

    private String carshipTax;
    private String biPremium;

    public String getBiPremium() {
        return biPremium;
    }

    public void setBiPremium(String biPremium) {
        this.biPremium = biPremium;
    }

    /**
     * thpBizID and bizID are two independent fields; nothing here keeps them related.
     */
    private String thpBizID;

    public String getThpBizID() {
        return thpBizID;
    }

    public void setThpBizID(String thpBizID) {
        this.thpBizID = thpBizID;
    }

    public boolean isIsTrans() {
        return isTrans;
    }

    public void setIsTrans(boolean isTrans) {
        this.isTrans = isTrans;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getBizID() {
        return bizID;
    }

    public void setBizID(String bizID) {
        this.bizID = bizID;
    }

    /**
     * The coverage summary is a single String kept beside the structured ciList and biList;
     * nothing here keeps the two forms consistent.
     */
    public String getCoverageList() {
        return coverageList;
    }

    public void setCoverageList(String coverageList) {
        this.coverageList = coverageList;
    }

    public String getFirstRegister() {
        return firstRegister;
    }

    public void setFirstRegister(String firstRegister) {
        this.firstRegister = firstRegister;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    /**
     * Defaults to 0.0. As a binary double, amounts like 0.1 plus 0.2 do not sum to exactly 0.3, so
     * sums of fees can carry small rounding errors.
     */
    public double getTotalFeeYuan() {
        return totalFeeYuan;
    }

    public void setTotalFeeYuan(double totalFeeYuan) {
        this.totalFeeYuan = totalFeeYuan;
    }

    private String bizID;

    private String coverageList;

    private String firstRegister;
    private String frameNo;
    private double totalFeeYuan;

    /**
     * Returns the stored list itself, or null if none was set, so changes made through the
     * returned list show up in this bean.
     */
    public List<CiListBean> getCiList() {
        return ciList;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setCiList(List<CiListBean> ciList) {
        this.ciList = ciList;
    }

    private List<CiListBean> ciList;

    public List<BiListBean> getBiList() {
        return biList;
    }

    public void setBiList(List<BiListBean> biList) {
        this.biList = biList;
    }

    private List<BiListBean> biList;



    /**
     * One coverage line of ciList. Serializing an AccurateBean also serializes its list elements,
     * so this class must stay Serializable or writing the outer object throws
     * NotSerializableException.
     */
    public static class CiListBean implements Serializable{

        private String coverageCode;
        private String coverageName;
        private String insuredAmount;
        private String insuredPremium;

        public String getInsuredPremium() {
            return insuredPremium;
        }

        public void setInsuredPremium(String insuredPremium) {
            this.insuredPremium = insuredPremium;
        }

        public String getInsuredAmount() {
            return insuredAmount;
        }

        public void setInsuredAmount(String insuredAmount) {
            this.insuredAmount = insuredAmount;
        }

        public String getCoverageName() {
            return coverageName;
        }

        public void setCoverageName(String coverageName) {
            this.coverageName = coverageName;
        }

        public String getCoverageCode() {
            return coverageCode;
        }

        public void setCoverageCode(String coverageCode) {
            this.coverageCode = coverageCode;
        }
    }

    /**
     * Has the same fields as CiListBean plus amount. The two classes are unrelated types, so code
     * handling both lists cannot treat their elements as one type.
     */
    public static class BiListBean implements Serializable {

        private String coverageCode;
        private String coverageName;
        private String insuredAmount;
        private String insuredPremium;
        /**
         * Kept separately from insuredAmount; nothing here derives one from the other.
         */
        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getInsuredPremium() {
            return insuredPremium;
        }

        public void setInsuredPremium(String insuredPremium) {
            this.insuredPremium = insuredPremium;
        }

        public String getInsuredAmount() {
            return insuredAmount;
        }

        public void setInsuredAmount(String insuredAmount) {
            this.insuredAmount = insuredAmount;
        }

        public String getCoverageName() {
            return coverageName;
        }

        public void setCoverageName(String coverageName) {
            this.coverageName = coverageName;
        }

        public String getCoverageCode() {
            return coverageCode;
        }

        public void setCoverageCode(String coverageCode) {
            this.coverageCode = coverageCode;
        }
    }
}
