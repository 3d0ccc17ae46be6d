/*
 * Holds one page of service points, each with a name, an address, distance text, a phone number
 * and coordinates.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * One page of a company's service points near the user.
 */
public class InsurancePointBean {
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String name;
        private String address;
        /**
         * distance is text, not a number, so rows cannot be sorted by it numerically without
         * parsing it first.
         */
        private String distance;
        private String tel;
        /**
         * Longitude and latitude are Strings, so they have to be parsed, for example with
         * Double.parseDouble, before any map or distance use; a null or non-numeric value makes
         * that parse throw.
         */
        private String longitude;
        private String latitude;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }
}
