/*
 * Holds a list of insurers, each with a name, a code and a picture url, as plain getter/setter
 * pairs.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Insurers that sell car insurance in a city.
 */
public class CarInsuranceCompanyBean {

    /**
     * result is null until set, and the setter keeps the given list itself, not a copy.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String insurerName;
        /**
         * insurerCode is kept as a string apart from the name and has no format check, so lookups
         * by code compare it as text.
         */
        private String insurerCode;
        private String picUrl;

        public String getInsurerName() {
            return insurerName;
        }

        public void setInsurerName(String insurerName) {
            this.insurerName = insurerName;
        }

        public String getInsurerCode() {
            return insurerCode;
        }

        public void setInsurerCode(String insurerCode) {
            this.insurerCode = insurerCode;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
