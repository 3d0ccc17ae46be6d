/*
 * Holds the product page list as a three-level tree: the outer bean wraps result, a list of
 * groups, and each group carries its id, name, picture and its own list of products. Readers walk
 * result, then each group's productList. Every level is a plain reference that stays null until
 * its setter runs, so each list must be checked before iterating. All values, including price and
 * deadline, are kept as strings, with no parsing done here.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 产品页列表：按险种分组的产品。
 */
public class ProductListBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One group: riskSpeciesId and riskSpeciesName identify it, and productList holds its products
     * in the order given.
     */
    public static class ResultBean {
        private String riskSpeciesId;
        private String riskSpeciesName;
        /**
         * The doubled Risk in this name is carried through its getter and setter too, so a rename
         * must change all three together.
         */
        private String riskRiskSpeciesImageUrl;
        private List<ProductBean> productList;

        public String getRiskSpeciesId() {
            return riskSpeciesId;
        }

        public void setRiskSpeciesId(String riskSpeciesId) {
            this.riskSpeciesId = riskSpeciesId;
        }

        public String getRiskSpeciesName() {
            return riskSpeciesName;
        }

        public void setRiskSpeciesName(String riskSpeciesName) {
            this.riskSpeciesName = riskSpeciesName;
        }

        public String getRiskRiskSpeciesImageUrl() {
            return riskRiskSpeciesImageUrl;
        }

        public void setRiskRiskSpeciesImageUrl(String riskRiskSpeciesImageUrl) {
            this.riskRiskSpeciesImageUrl = riskRiskSpeciesImageUrl;
        }

        public List<ProductBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductBean> productList) {
            this.productList = productList;
        }

        public static class ProductBean {
            private String productName;
            /**
             * productPrice and insureDeadline are strings; any arithmetic or formatting must parse
             * them first and cope with null or non-numeric text.
             */
            private String productPrice;
            private String insureDeadline;
            private String imageUrl;
            private String riskProductUrl;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(String productPrice) {
                this.productPrice = productPrice;
            }

            public String getInsureDeadline() {
                return insureDeadline;
            }

            public void setInsureDeadline(String insureDeadline) {
                this.insureDeadline = insureDeadline;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getRiskProductUrl() {
                return riskProductUrl;
            }

            public void setRiskProductUrl(String riskProductUrl) {
                this.riskProductUrl = riskProductUrl;
            }
        }
    }
}
