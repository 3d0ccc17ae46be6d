/*
 * Wraps a list of company entries, each with an id, a name and a code, as plain getter/setter
 * pairs with no logic.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 产品筛选的保险公司列表。
 */
public class CompanyBean {
    /**
     * result is null until set, and the setter keeps the caller's list itself.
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
         * id is a String here, unlike the int ids in ContactsBean, so callers must compare it with
         * equals rather than ==.
         */
        private String id;
        private String insuranceCompanyName;
        private String insuranceCompanyCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInsuranceCompanyName() {
            return insuranceCompanyName;
        }

        public void setInsuranceCompanyName(String insuranceCompanyName) {
            this.insuranceCompanyName = insuranceCompanyName;
        }

        public String getInsuranceCompanyCode() {
            return insuranceCompanyCode;
        }

        public void setInsuranceCompanyCode(String insuranceCompanyCode) {
            this.insuranceCompanyCode = insuranceCompanyCode;
        }
    }
}
