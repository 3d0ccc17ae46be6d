/*
 * Bundles what the home page shows about policies: a totals block and the list of policies.
 * PolicyAmountBean holds the count of valid policies and the yearly and monthly amounts. Each
 * PolicyListBean describes one policy with its names, coded status and ownership, payment period,
 * amounts and validity dates. Two nested objects hold the policy's extra features and the holder.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Home page policies and their totals. Amounts are in fen.
 */
public class MainPolicyBean {
    private PolicyAmountBean policyAmount;
    private List<PolicyListBean> policyList;

    public PolicyAmountBean getPolicyAmount() {
        return policyAmount;
    }

    public void setPolicyAmount(PolicyAmountBean policyAmount) {
        this.policyAmount = policyAmount;
    }

    public List<PolicyListBean> getPolicyList() {
        return policyList;
    }

    public void setPolicyList(List<PolicyListBean> policyList) {
        this.policyList = policyList;
    }

    public static class PolicyAmountBean {
        /**
         * Number of valid policies; it reads 0 both when there are none and when the field was
         * never set.
         */
        private int validPolicyNum;
        /**
         * The amounts are long, so a total of 3,000,000,000 fen (30,000,000 yuan) still fits even
         * though it is above the int limit of 2,147,483,647. Divide by 100 to show yuan, so 12345
         * fen is 123.45 yuan.
         */
        private long yearAmount;
        private long monthAmount;

        public int getValidPolicyNum() {
            return validPolicyNum;
        }

        public void setValidPolicyNum(int validPolicyNum) {
            this.validPolicyNum = validPolicyNum;
        }

        public long getYearAmount() {
            return yearAmount;
        }

        public void setYearAmount(long yearAmount) {
            this.yearAmount = yearAmount;
        }

        public long getMonthAmount() {
            return monthAmount;
        }

        public void setMonthAmount(long monthAmount) {
            this.monthAmount = monthAmount;
        }
    }

    /**
     * One policy. status: 1 in force, 2 expiring soon, 3 expired; belong: 1 own, 2 relative,
     * 3 customer; costType: 1..5 payment period; policyTypes: comma-separated type codes.
     */
    public static class PolicyListBean {
        private int id;
        private String policyName;
        private String companyName;
        /**
         * One string can hold several type codes, so split it on commas to get them. Splitting an
         * empty string this way yields one empty entry, so check for empty first.
         */
        private String policyTypes;
        private int status;
        private int belong;
        private int leavelDays;
        private int costType;
        /**
         * Both amounts are long primitives, so an unset amount reads 0 and cannot be told apart
         * from a real zero.
         */
        private long premium;
        private long forehead;
        /**
         * The validity start and end are kept as the text received, not as parsed dates, so any
         * comparison or formatting needs parsing first.
         */
        private String validStartDate;
        private String validEndDate;
        /**
         * May be null when no extra attributes were set; check it before calling its getters.
         */
        private FeaturesMapBean featuresMap;
        /**
         * The accessors for this field are named getHPolicyPerson and setHPolicyPerson,
         * capitalising the H that is lowercase in the field name.
         */
        private HPolicyPersonBean hPolicyPerson;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPolicyTypes() {
            return policyTypes;
        }

        public void setPolicyTypes(String policyTypes) {
            this.policyTypes = policyTypes;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBelong() {
            return belong;
        }

        public void setBelong(int belong) {
            this.belong = belong;
        }

        public int getLeavelDays() {
            return leavelDays;
        }

        public void setLeavelDays(int leavelDays) {
            this.leavelDays = leavelDays;
        }

        public int getCostType() {
            return costType;
        }

        public void setCostType(int costType) {
            this.costType = costType;
        }

        public long getPremium() {
            return premium;
        }

        public void setPremium(long premium) {
            this.premium = premium;
        }

        public long getForehead() {
            return forehead;
        }

        public void setForehead(long forehead) {
            this.forehead = forehead;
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

        public FeaturesMapBean getFeaturesMap() {
            return featuresMap;
        }

        public void setFeaturesMap(FeaturesMapBean featuresMap) {
            this.featuresMap = featuresMap;
        }

        public HPolicyPersonBean getHPolicyPerson() {
            return hPolicyPerson;
        }

        public void setHPolicyPerson(HPolicyPersonBean hPolicyPerson) {
            this.hPolicyPerson = hPolicyPerson;
        }
    }

    /**
     * Extra policy attributes kept apart from the fixed fields: a plate number as text and whether
     * the policy is lifelong. lifelongAble reads false when unset.
     */
    public static class FeaturesMapBean {
        private String plateNumber;
        private boolean lifelongAble;

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public boolean isLifelongAble() {
            return lifelongAble;
        }

        public void setLifelongAble(boolean lifelongAble) {
            this.lifelongAble = lifelongAble;
        }
    }

    /**
     * Only the holder's name is carried.
     */
    public static class HPolicyPersonBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
