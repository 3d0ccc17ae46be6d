/*
 * Holds one page of insurance orders, each row giving the order id, product, company, holder name,
 * amount, cover period and a numeric status. Everything is stored as set, with no checks or
 * conversions.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 一页保险订单
 */
public class InsuranceOrderBean {
    /**
     * Null until set; the getter returns the stored list, not a copy.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * status: 1 待支付 2 待出单 3 已出单 4 退款中 5 已退款 6 已关闭
     */
    public static class ResultBean {
        private String insuredId;
        private String productName;
        private String insuranceCompanyName;
        private String policyHolderName;
        /**
         * amount is a double, so sums over several orders can show binary rounding, for example
         * 0.1 + 0.2 gives 0.30000000000000004; format it to two decimal places before display.
         */
        private double amount;
        private String startTime;
        private String endTime;
        /**
         * Raw int with default 0, which lies outside the listed codes 1 to 6; codes 4, 5 and 6
         * mean different states than in the comment on InsuredDetailBean.OrderDetailBean, so the
         * two classes cannot share one status table.
         */
        private int status;

        public String getInsuredId() {
            return insuredId;
        }

        public void setInsuredId(String insuredId) {
            this.insuredId = insuredId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getInsuranceCompanyName() {
            return insuranceCompanyName;
        }

        public void setInsuranceCompanyName(String insuranceCompanyName) {
            this.insuranceCompanyName = insuranceCompanyName;
        }

        public String getPolicyHolderName() {
            return policyHolderName;
        }

        public void setPolicyHolderName(String policyHolderName) {
            this.policyHolderName = policyHolderName;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
