/*
 * Holds one keeper's home page: profile strings, whole-number counts, a rating, a follow flag and
 * the offered services. The counts are ints that read 0 when not set, evaluate is a double, and
 * focused defaults to false, so an unset bean looks like an unfollowed keeper with no activity.
 * The nested service type carries two more fields than HouseKeeperHomePageBean.ProvideServiceBean
 * and is not the same class.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 管家主页：资料、统计（咨询、回答、点赞、粉丝、好评率 evaluate 为 0 到 1）和提供的服务
 */
public class KeeperHomePageBean {
    /**
     * realName, phone and the other profile fields are stored as given; none is trimmed or
     * checked.
     */
    private String realName;
    private String phone;
    private String avatar;
    private String company;
    private String companyLogo;
    private String city;
    private String position;
    private String bio;
    private String serviceTime;
    private String exertInsuranceKind;
    /**
     * Both certificate fields are single Strings; nothing here decides whether one holds an
     * address or a number.
     */
    private String qualificationCertificate;
    private String practiceCertificate;
    /**
     * The four counts are ints, so each one is capped at Integer.MAX_VALUE; a larger number cannot
     * be stored here.
     */
    private int counsels;
    private int answers;
    private int likes;
    private int fans;
    /**
     * A fraction from 0 to 1; showing it as a percentage means multiplying by 100, so 0.966
     * becomes 96.6, or 97 when only whole numbers are shown. Nothing here clamps values outside
     * that range.
     */
    private double evaluate;
    /**
     * Primitive boolean, so a missing value reads as not followed; setFocused only changes this
     * field on this bean.
     */
    private boolean focused;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<ProvideServiceBean> provideService;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getExertInsuranceKind() {
        return exertInsuranceKind;
    }

    public void setExertInsuranceKind(String exertInsuranceKind) {
        this.exertInsuranceKind = exertInsuranceKind;
    }

    public String getQualificationCertificate() {
        return qualificationCertificate;
    }

    public void setQualificationCertificate(String qualificationCertificate) {
        this.qualificationCertificate = qualificationCertificate;
    }

    public String getPracticeCertificate() {
        return practiceCertificate;
    }

    public void setPracticeCertificate(String practiceCertificate) {
        this.practiceCertificate = practiceCertificate;
    }

    public int getCounsels() {
        return counsels;
    }

    public void setCounsels(int counsels) {
        this.counsels = counsels;
    }

    public int getAnswers() {
        return answers;
    }

    public void setAnswers(int answers) {
        this.answers = answers;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public double getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(double evaluate) {
        this.evaluate = evaluate;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public List<ProvideServiceBean> getProvideService() {
        return provideService;
    }

    public void setProvideService(List<ProvideServiceBean> provideService) {
        this.provideService = provideService;
    }

    /**
     * 一项服务，actionUrl 如 native://ClaimConsulting，code 为服务代码
     */
    public static class ProvideServiceBean {
        private String name;
        private String code;
        private String description;
        /**
         * backgroundUrl and description exist only in this service type, not in
         * HouseKeeperHomePageBean's.
         */
        private String backgroundUrl;
        private String actionUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
