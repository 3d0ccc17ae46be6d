/*
 * Holds the full detail of one insurance order: policyholder and identity fields, the vehicle
 * (license, frame, engine, brand, first registration), the insurer, the addressee, bi and ci
 * premiums with their begin dates, a total fee, and two lists of coverage lines built from the
 * nested BiListBean and CiListBean types. Every accessor returns or stores its field unchanged,
 * with no null substitution and no parsing. Unset text reads as null, unset flags as false and
 * unset numbers as 0. Premiums and taxes are text while the total fee is a double, so any sum
 * across them needs parsing first.
 */
package com.lanrorel.model;

import java.util.List;

public class InsuranceOrderDetailBean {


    /**
     * The three addressee fields are separate from name and phone; nothing here copies one set
     * into the other.
     */
    private String addresseeDetails;
    private String addresseeMobile;
    private String addresseeName;
    /**
     * Both begin dates are kept as text with no date parsing, so their format is whatever was set.
     */
    private String biBeginDate;
    /**
     * biPremium, ciPremium and carshipTax are strings; adding them up requires parsing each one,
     * and a null or non-numeric value would fail at that point rather than here.
     */
    private String biPremium;
    private String bizID;
    private String brandName;
    private String carshipTax;
    private String ciBeginDate;
    private String ciPremium;
    private String companyPicUrl;
    /**
     * A single text field, separate from biList and ciList; setting one does not update the
     * others.
     */
    private String coverageList;
    /**
     * Primitive boolean fields default to false when not set, so an absent value reads the same as
     * an explicit false.
     */
    private boolean deduction;
    private String engineNo;
    private String firstRegister;
    private String frameNo;
    private String insurerCode;
    private String insurerName;
    /**
     * Its accessors are isIsTrans and setIsTrans, formed by adding the usual is and set prefixes
     * to the full field name.
     */
    private boolean isTrans;
    private String licenseNo;
    private String name;
    private String orderNo;
    private String responseNo;
    private String timeLimit;
    /**
     * The only monetary field held as a double; its accessors sit just below it, apart from the
     * rest, and return the stored value unchanged.
     */
    private double totalFeeYuan;

    public double getTotalFeeYuan() {
        return totalFeeYuan;
    }

    public void setTotalFeeYuan(double totalFeeYuan) {
        this.totalFeeYuan = totalFeeYuan;
    }

    /**
     * Both coverage lists stay null until set; getBiList and getCiList return them without
     * substituting an empty list, so loops over them need a null check.
     */
    private List<BiListBean> biList;

    private List<CiListBean> ciList;
    private String travel;
    private String spAgreement;
    private String transDate;
    /**
     * A primitive int, so an order read without a status holds 0, the same as an explicit 0.
     */
    private int status;
    /**
     * idFront, idBack and idCard are plain strings; nothing here checks their format or content.
     */
    private String idFront;
    private String idBack;
    private String idCard;
    private String thpBizID;
    private String channelCode;
    private String placeOrder;
    private String phone;

    /**
     * Each bi line carries a coverage code and name, an insured premium and an insured amount,
     * plus an extra amount field that CiListBean does not have.
     */
    public static class BiListBean {
        private String coverageCode;
        /**
         * Kept as text alongside insuredAmount; the two are separate fields and neither is derived
         * from the other.
         */
        private String amount;
        private String coverageName;
        private String insuredPremium;
        private String insuredAmount;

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

        public String getCoverageCode() {
            return coverageCode;
        }

        public void setCoverageCode(String coverageCode) {
            this.coverageCode = coverageCode;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCoverageName() {
            return coverageName;
        }

        public void setCoverageName(String coverageName) {
            this.coverageName = coverageName;
        }
    }

    /**
     * Same shape as BiListBean without the amount field; all four values are text returned as
     * stored.
     */
    public static class CiListBean {
        private String coverageCode;
        private String insuredPremium;
        private String insuredAmount;
        private String coverageName;

        public String getCoverageCode() {
            return coverageCode;
        }

        public void setCoverageCode(String coverageCode) {
            this.coverageCode = coverageCode;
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
    }

    public String getTravel() {
        return travel;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddresseeMobile() {
        return addresseeMobile;
    }

    public void setAddresseeMobile(String addresseeMobile) {
        this.addresseeMobile = addresseeMobile;
    }

    public String getSpAgreement() {
        return spAgreement;
    }

    public void setSpAgreement(String spAgreement) {
        this.spAgreement = spAgreement;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    /**
     * Returns 0 when the order carried no status, the primitive default.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddresseeName() {
        return addresseeName;
    }

    public void setAddresseeName(String addresseeName) {
        this.addresseeName = addresseeName;
    }

    public String getInsurerName() {
        return insurerName;
    }

    public void setInsurerName(String insurerName) {
        this.insurerName = insurerName;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getCoverageList() {
        return coverageList;
    }

    public void setCoverageList(String coverageList) {
        this.coverageList = coverageList;
    }

    public String getBiPremium() {
        return biPremium;
    }

    public void setBiPremium(String biPremium) {
        this.biPremium = biPremium;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCiPremium() {
        return ciPremium;
    }

    public void setCiPremium(String ciPremium) {
        this.ciPremium = ciPremium;
    }

    public String getCompanyPicUrl() {
        return companyPicUrl;
    }

    public void setCompanyPicUrl(String companyPicUrl) {
        this.companyPicUrl = companyPicUrl;
    }

    public boolean isDeduction() {
        return deduction;
    }

    public void setDeduction(boolean deduction) {
        this.deduction = deduction;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getFirstRegister() {
        return firstRegister;
    }

    public void setFirstRegister(String firstRegister) {
        this.firstRegister = firstRegister;
    }

    public String getPlaceOrder() {
        return placeOrder;
    }

    public void setPlaceOrder(String placeOrder) {
        this.placeOrder = placeOrder;
    }

    public String getCarshipTax() {
        return carshipTax;
    }

    public void setCarshipTax(String carshipTax) {
        this.carshipTax = carshipTax;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getCiBeginDate() {
        return ciBeginDate;
    }

    public void setCiBeginDate(String ciBeginDate) {
        this.ciBeginDate = ciBeginDate;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBiBeginDate() {
        return biBeginDate;
    }

    public void setBiBeginDate(String biBeginDate) {
        this.biBeginDate = biBeginDate;
    }

    public String getThpBizID() {
        return thpBizID;
    }

    public void setThpBizID(String thpBizID) {
        this.thpBizID = thpBizID;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getInsurerCode() {
        return insurerCode;
    }

    public void setInsurerCode(String insurerCode) {
        this.insurerCode = insurerCode;
    }

    public String getResponseNo() {
        return responseNo;
    }

    public void setResponseNo(String responseNo) {
        this.responseNo = responseNo;
    }

    public String getAddresseeDetails() {
        return addresseeDetails;
    }

    public void setAddresseeDetails(String addresseeDetails) {
        this.addresseeDetails = addresseeDetails;
    }

    /**
     * Reads the isTrans flag, which is false both when it was set false and when it was never set.
     */
    public boolean isIsTrans() {
        return isTrans;
    }

    public void setIsTrans(boolean isTrans) {
        this.isTrans = isTrans;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    /**
     * bizID and thpBizID are distinct fields; nothing here keeps them in step.
     */
    public String getBizID() {
        return bizID;
    }

    public void setBizID(String bizID) {
        this.bizID = bizID;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it are visible through this
     * bean.
     */
    public List<CiListBean> getCiList() {
        return ciList;
    }

    public void setCiList(List<CiListBean> ciList) {
        this.ciList = ciList;
    }

    public List<BiListBean> getBiList() {
        return biList;
    }

    public void setBiList(List<BiListBean> biList) {
        this.biList = biList;
    }
}
