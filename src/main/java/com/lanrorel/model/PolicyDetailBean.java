/*
 * Holds the policy detail answer as plain fields with getters and setters: the policy, the owner's
 * nickname and avatar, an ownership code, an HTML string, insurance items each with their
 * liabilities, and emergency contacts. Nothing is computed or checked. Every setter stores its
 * argument as given, and every getter returns the stored reference, so a list comes back as the
 * same object that was set. DetailFragment takes a string of the baseHtml kind and shows it in a
 * WebView. Object fields read null until set, and int or long fields read 0.
 */
package com.lanrorel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 保单详情：保单信息、归属用户、基本信息页面、保险项目和紧急联系人
 * belong: 1 自己 2 亲友 3 客户
 */
public class PolicyDetailBean {
    /**
     * Null until set; the same holds for every object field here, since no constructor or
     * initializer fills them.
     */
    private PolicyBean policy;
    private UserInfoBean userInfo;
    /**
     * Read against the three codes in the class comment; a bean whose belong was never set reads
     * 0, which matches none of them.
     */
    private int belong;
    /**
     * An HTML document kept as plain text; DetailFragment's one-argument constructor takes such a
     * string and loads it as text/html in UTF-8.
     */
    private String baseHtml;
    /**
     * Items keep the order the list holds them in, and each carries its own nested liability list.
     */
    private List<DetailListBean> detailList;
    private List<PolicyEmergencyContactsBean> policyEmergencyContacts;

    public PolicyBean getPolicy() {
        return policy;
    }

    public void setPolicy(PolicyBean policy) {
        this.policy = policy;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }

    public String getBaseHtml() {
        return baseHtml;
    }

    public void setBaseHtml(String baseHtml) {
        this.baseHtml = baseHtml;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public List<PolicyEmergencyContactsBean> getPolicyEmergencyContacts() {
        return policyEmergencyContacts;
    }

    public void setPolicyEmergencyContacts(List<PolicyEmergencyContactsBean> policyEmergencyContacts) {
        this.policyEmergencyContacts = policyEmergencyContacts;
    }

    /**
     * status: 1 保障中 2 将过期 3 已过期；costType 1..5 缴费方式；premium、forehead 单位为分
     */
    public static class PolicyBean {
        /**
         * As with belong, 0 here means the status was never set, which lies outside the 1 to 3
         * range in the class comment.
         */
        private int status;
        private String policyNum;
        private String policyName;
        /**
         * Start and end dates are kept as strings with no parsing, so their format is whatever the
         * setter received, and status is not derived from them here.
         */
        private String validStartDate;
        private String validEndDate;
        /**
         * Only the range 1..5 is stated; nothing here maps the values to names or rejects values
         * outside it.
         */
        private int costType;
        /**
         * Whole fen in a long: a premium of 250000 is 2500.00 yuan, so display code divides by
         * 100; forehead uses the same unit.
         */
        private long premium;
        private long forehead;
        private String companyTelephone;
        /**
         * Null when the answer carried no extra attributes, so reading its fields needs a null
         * check first.
         */
        private FeaturesBean features;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getCompanyTelephone() {
            return companyTelephone;
        }

        public void setCompanyTelephone(String companyTelephone) {
            this.companyTelephone = companyTelephone;
        }

        public FeaturesBean getFeatures() {
            return features;
        }

        public void setFeatures(FeaturesBean features) {
            this.features = features;
        }

        /**
         * The flag in lifelongAble is kept as a string, so it is tested by comparing text with
         * equals, not as a boolean.
         */
        public static class FeaturesBean {
            private int leavelDays;
            //是否终身，"true" 为终身
            private String lifelongAble;

            public int getLeavelDays() {
                return leavelDays;
            }

            public void setLeavelDays(int leavelDays) {
                this.leavelDays = leavelDays;
            }

            public String getLifelongAble() {
                return lifelongAble;
            }

            public void setLifelongAble(String lifelongAble) {
                this.lifelongAble = lifelongAble;
            }
        }
    }

    /**
     * Only two strings about the owner, stored as given with no format check.
     */
    public static class UserInfoBean {
        private String nickName;
        private String avatar;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * 保险项目，circLiabilityList 为其下的责任
     */
    public static class DetailListBean implements Serializable {
        private int id;
        private String detailName;
        /**
         * Period, limit, premium and sum are text here, unlike PolicyBean's long values in fen, so
         * they are kept as received with no unit conversion.
         */
        private String insurancePeriod;
        private String payCostLimit;
        private String detailPremium;
        private String detailForehead;
        /**
         * Null until set; each entry pairs a liability name with its amount, both as text.
         */
        private List<CircLiabilityListBean> circLiabilityList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDetailName() {
            return detailName;
        }

        public void setDetailName(String detailName) {
            this.detailName = detailName;
        }

        public String getInsurancePeriod() {
            return insurancePeriod;
        }

        public void setInsurancePeriod(String insurancePeriod) {
            this.insurancePeriod = insurancePeriod;
        }

        public String getPayCostLimit() {
            return payCostLimit;
        }

        public void setPayCostLimit(String payCostLimit) {
            this.payCostLimit = payCostLimit;
        }

        public String getDetailPremium() {
            return detailPremium;
        }

        public void setDetailPremium(String detailPremium) {
            this.detailPremium = detailPremium;
        }

        public String getDetailForehead() {
            return detailForehead;
        }

        public void setDetailForehead(String detailForehead) {
            this.detailForehead = detailForehead;
        }

        public List<CircLiabilityListBean> getCircLiabilityList() {
            return circLiabilityList;
        }

        public void setCircLiabilityList(List<CircLiabilityListBean> circLiabilityList) {
            this.circLiabilityList = circLiabilityList;
        }

        public static class CircLiabilityListBean implements Serializable {
            private String fullName;
            private String amount;

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }

    /**
     * Name and phone are plain strings; nothing checks the phone format or compares entries, so a
     * list may hold duplicates.
     */
    public static class PolicyEmergencyContactsBean implements Serializable {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
