/*
 * Holds a list of recharge options, each with an id, an amount and price in yuan, and a telephone
 * amount and price. All accessors return the fields unchanged.
 */
package com.lanrorel.model;

import java.util.List;

public class RechargeBean {


    /**
     * Null until setResult is called; getResult returns it without substituting an empty list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private double yuanPrice;
        /**
         * yuanAmount is text while yuanPrice, telephoneAmount and telephonePrice are numbers, so
         * comparing or summing yuanAmount needs parsing first.
         */
        private String yuanAmount;
        private int telephoneAmount;
        private double telephonePrice;
        /**
         * A primitive int, so an option without an id reads as 0.
         */
        private int id;

        public double getYuanPrice() {
            return yuanPrice;
        }

        public void setYuanPrice(double yuanPrice) {
            this.yuanPrice = yuanPrice;
        }

        public String getYuanAmount() {
            return yuanAmount;
        }

        public void setYuanAmount(String yuanAmount) {
            this.yuanAmount = yuanAmount;
        }

        public int getTelephoneAmount() {
            return telephoneAmount;
        }

        public void setTelephoneAmount(int telephoneAmount) {
            this.telephoneAmount = telephoneAmount;
        }

        public double getTelephonePrice() {
            return telephonePrice;
        }

        public void setTelephonePrice(double telephonePrice) {
            this.telephonePrice = telephonePrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
