/*
 * Wraps a list of PolicyTypeBean entries, each holding a cover type's name, description, the
 * amount the customer holds, a suggested amount and a colour, all as plain getter/setter pairs.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 客户的保障：每个险种已有额度（万）与建议额度
 */
public class CustomerHomepageBean {
    /**
     * policyType is null until set, and the setter keeps the caller's list itself.
     */
    private List<PolicyTypeBean> policyType;

    public List<PolicyTypeBean> getPolicyType() {
        return policyType;
    }

    public void setPolicyType(List<PolicyTypeBean> policyType) {
        this.policyType = policyType;
    }

    /**
     * color 不来自接口，由页面按险种填上饼图颜色
     */
    public static class PolicyTypeBean {
        private String name;
        private String describle;
        /**
         * userAmount and amount are doubles in the same unit, so they can be compared directly;
         * for example, userAmount 20 against amount 50 leaves a gap of 30.
         */
        private double userAmount;
        private double amount;
        /**
         * color reads as 0 until a page sets it.
         */
        private int color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescrible() {
            return describle;
        }

        public void setDescrible(String describle) {
            this.describle = describle;
        }

        public double getUserAmount() {
            return userAmount;
        }

        public void setUserAmount(double userAmount) {
            this.userAmount = userAmount;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
