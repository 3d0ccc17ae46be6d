/*
 * Carries one page of product filter results, with one entry per product giving its names, price,
 * images and page address.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 产品筛选结果的一页，价格为数字字符串。
 */
public class PageAboutRiskProductBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String productName;
        private String planTitle;
        /**
         * The price is kept as text, so arithmetic or sorting needs parsing first; for example,
         * Double.parseDouble("99.5") gives 99.5. A null value throws NullPointerException there
         * and non-numeric text throws NumberFormatException, so check the value before converting.
         */
        private String productPrice;
        private String imageUrl;
        /**
         * Image of the insurance company, separate from imageUrl, which is the product's own
         * image.
         */
        private String insuranceCompanyImageUrl;
        /**
         * Address of the product's page, distinct from both image addresses.
         */
        private String riskProductUrl;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPlanTitle() {
            return planTitle;
        }

        public void setPlanTitle(String planTitle) {
            this.planTitle = planTitle;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getInsuranceCompanyImageUrl() {
            return insuranceCompanyImageUrl;
        }

        public void setInsuranceCompanyImageUrl(String insuranceCompanyImageUrl) {
            this.insuranceCompanyImageUrl = insuranceCompanyImageUrl;
        }

        public String getRiskProductUrl() {
            return riskProductUrl;
        }

        public void setRiskProductUrl(String riskProductUrl) {
            this.riskProductUrl = riskProductUrl;
        }
    }
}
