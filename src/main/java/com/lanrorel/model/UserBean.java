/*
 * Models the logged-in user as a three-level tree: the top bean holds a phone and features,
 * features holds userInfo, and userInfo holds the profile, verification state and chat login.
 * Reading any profile value means walking getFeatures().getUserInfo() and checking both steps for
 * null, since each nested object is only a reference set by its setter. The same phone may appear
 * at the top and inside userInfo; nothing here keeps the two in step.
 */
package com.lanrorel.model;

/**
 * The logged-in user, kept as JSON under the "user_bean" preference.
 */
public class UserBean {
    private String phone;
    /**
     * features is the only path to the profile; if it is null, userInfo and everything below it
     * are unreachable.
     */
    private FeaturesBean features;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public FeaturesBean getFeatures() {
        return features;
    }

    public void setFeatures(FeaturesBean features) {
        this.features = features;
    }

    /**
     * Wraps only userInfo; it adds no data of its own.
     */
    public static class FeaturesBean {
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * approveAble: 0 not verified, 2/3/5/6 verified (3 housekeeper), 4 verification failed.
         */
        public static class UserInfoBean {
            /**
             * id and userId are separate ints; both default to 0 when absent, so 0 cannot be told
             * apart from a missing value.
             */
            private int id;
            private int userId;
            private String phone;
            private String nickName;
            private String avatar;
            /**
             * approveAble is an int code; by the class note a check for a verified user must
             * accept 2, 3, 5 and 6, e.g. 3 is verified and a housekeeper, while 0 is also what an
             * absent value reads as, so a missing field looks unverified.
             */
            private int approveAble;
            private String authentication;
            private String bio;
            private String company;
            private String city;
            private String position;
            /**
             * exertInsuranceKind, scopeOfServices and serviceTime are free strings, stored and
             * returned unchanged.
             */
            private String exertInsuranceKind;
            private String scopeOfServices;
            private String serviceTime;
            /**
             * imUsername and imPassword are kept side by side as plain strings and are set
             * independently, so code that needs both must check each one.
             */
            private String imUsername;
            private String imPassword;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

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

            public int getApproveAble() {
                return approveAble;
            }

            public void setApproveAble(int approveAble) {
                this.approveAble = approveAble;
            }

            public String getAuthentication() {
                return authentication;
            }

            public void setAuthentication(String authentication) {
                this.authentication = authentication;
            }

            public String getBio() {
                return bio;
            }

            public void setBio(String bio) {
                this.bio = bio;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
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

            public String getExertInsuranceKind() {
                return exertInsuranceKind;
            }

            public void setExertInsuranceKind(String exertInsuranceKind) {
                this.exertInsuranceKind = exertInsuranceKind;
            }

            public String getScopeOfServices() {
                return scopeOfServices;
            }

            public void setScopeOfServices(String scopeOfServices) {
                this.scopeOfServices = scopeOfServices;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public void setServiceTime(String serviceTime) {
                this.serviceTime = serviceTime;
            }

            public String getImUsername() {
                return imUsername;
            }

            public void setImUsername(String imUsername) {
                this.imUsername = imUsername;
            }

            public String getImPassword() {
                return imPassword;
            }

            public void setImPassword(String imPassword) {
                this.imPassword = imPassword;
            }
        }
    }
}
