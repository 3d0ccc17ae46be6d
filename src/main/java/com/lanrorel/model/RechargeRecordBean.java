/*
 * Holds one page of recharge records as result, a list of entries each describing a single
 * recharge: target phone, amounts, state, carrier code, creation time, merchant, order number and
 * payment type. The numeric codes status and catType are plain ints whose meanings are listed on
 * the entry class; nothing here checks them, so any other value passes through unchanged.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * One page of phone recharge records.
 */
public class RechargeRecordBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One recharge: status 0 recharging, 1 closed, 2 failed and refunding, 3 done, 4 failed and
     * refunded; catType 1 mobile, 2 unicom, 3 telecom, other unknown.
     */
    public static class ResultBean {
        private int id;
        private String phone;
        /**
         * rechargeAmountYuan is a string while actualAmountYuan is a double, so comparing the two
         * requires parsing the string first.
         */
        private String rechargeAmountYuan;
        private double actualAmountYuan;
        /**
         * status ranges over 0 to 4 as listed above; an absent value reads as the int default 0,
         * the recharging state.
         */
        private int status;
        /**
         * A catType outside 1 to 3, including the int default 0, falls into the unknown carrier
         * case.
         */
        private int catType;
        /**
         * gmtCreate is kept as a string; its format is whatever the sender supplies.
         */
        private String gmtCreate;
        private String merchantName;
        private String orderNo;
        private String payTypeName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRechargeAmountYuan() {
            return rechargeAmountYuan;
        }

        public void setRechargeAmountYuan(String rechargeAmountYuan) {
            this.rechargeAmountYuan = rechargeAmountYuan;
        }

        public double getActualAmountYuan() {
            return actualAmountYuan;
        }

        public void setActualAmountYuan(double actualAmountYuan) {
            this.actualAmountYuan = actualAmountYuan;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCatType() {
            return catType;
        }

        public void setCatType(int catType) {
            this.catType = catType;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }
    }
}
