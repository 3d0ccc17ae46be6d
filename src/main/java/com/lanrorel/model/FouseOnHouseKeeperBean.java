/*
 * Holds one page of followed insurance keepers as a list of ResultBean rows, each carrying
 * identity, contact details, company and a distance string. The class only stores what is set and
 * neither validates nor converts any field.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 一页我关注的保险管家，distance 为接口给出的距离文字
 */
public class FouseOnHouseKeeperBean {
    /**
     * Null until setResult is called; the getter hands back this same list object, so changes made
     * through it change this bean.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Primitive int, so a row whose id was never set reads as 0 rather than null.
         */
        private int userId;
        private String nickName;
        private String avatar;
        private String phone;
        private String company;
        private String distance;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
