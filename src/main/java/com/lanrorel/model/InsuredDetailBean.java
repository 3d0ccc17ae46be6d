/*
 * Holds one insurance order's detail in seven parts: three single objects (order, shipping address
 * and product) and four lists of rows. Policy holder, insured person and addition rows each hold a
 * label key and a value, and certificate rows hold a name key and an image value. All four row
 * classes have the same two fields but are distinct types. Any part stays null until it is set,
 * and each getter returns the stored object itself.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 保险订单详情：订单信息、收件地址、产品信息，以及投保人、被保人、补充信息（键值行）和证件图片
 */
public class InsuredDetailBean {
    /**
     * The three single parts start as null, so code reading something like
     * getOrderDetail().getStatus() has to check for null first.
     */
    private OrderDetailBean orderDetail;
    private ShippingAddressBean shippingAddress;
    private ProductInfoBean productInfo;
    /**
     * The key and value lists keep the order they were given in; keys are neither sorted nor
     * deduplicated here, so the same key can appear twice.
     */
    private List<PolicyHolderBean> policyHolder;
    private List<RecognizeeBean> recognizee;
    private List<AdditionInfoBean> additionInfo;
    private List<CertificateInformationBean> certificateInformation;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public ShippingAddressBean getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddressBean shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfoBean productInfo) {
        this.productInfo = productInfo;
    }

    public List<PolicyHolderBean> getPolicyHolder() {
        return policyHolder;
    }

    public void setPolicyHolder(List<PolicyHolderBean> policyHolder) {
        this.policyHolder = policyHolder;
    }

    public List<RecognizeeBean> getRecognizee() {
        return recognizee;
    }

    public void setRecognizee(List<RecognizeeBean> recognizee) {
        this.recognizee = recognizee;
    }

    public List<AdditionInfoBean> getAdditionInfo() {
        return additionInfo;
    }

    public void setAdditionInfo(List<AdditionInfoBean> additionInfo) {
        this.additionInfo = additionInfo;
    }

    public List<CertificateInformationBean> getCertificateInformation() {
        return certificateInformation;
    }

    public void setCertificateInformation(List<CertificateInformationBean> certificateInformation) {
        this.certificateInformation = certificateInformation;
    }

    /**
     * status: 1 待支付 2 待出单 3 已出单 4 已关闭 5 退款中 6 已退款
     */
    public static class OrderDetailBean {
        /**
         * amount is a double, so format it, for example with String.format("%.2f", amount), before
         * showing it; a value like 99.9 may not print exactly otherwise.
         */
        private double amount;
        private String orderNumber;
        private String placeOrderTime;
        /**
         * The cover period is two Strings, and nothing checks that the start comes before the end.
         */
        private String deadlineStartTime;
        private String deadlineEndTime;
        /**
         * Defaults to 0, outside the listed codes; codes 4, 5 and 6 map differently from
         * InsuranceOrderBean.ResultBean, so a status from one class must not be read with the
         * other's table.
         */
        private int status;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getPlaceOrderTime() {
            return placeOrderTime;
        }

        public void setPlaceOrderTime(String placeOrderTime) {
            this.placeOrderTime = placeOrderTime;
        }

        public String getDeadlineStartTime() {
            return deadlineStartTime;
        }

        public void setDeadlineStartTime(String deadlineStartTime) {
            this.deadlineStartTime = deadlineStartTime;
        }

        public String getDeadlineEndTime() {
            return deadlineEndTime;
        }

        public void setDeadlineEndTime(String deadlineEndTime) {
            this.deadlineEndTime = deadlineEndTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Recipient name, phone and address as plain strings; the address is a single field, not split
     * into parts.
     */
    public static class ShippingAddressBean {
        private String consignee;
        private String phone;
        private String address;

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class ProductInfoBean {
        private String insuranceCompanyName;
        private String productName;
        /**
         * productImg is an address string, not image data.
         */
        private String productImg;

        public String getInsuranceCompanyName() {
            return insuranceCompanyName;
        }

        public void setInsuranceCompanyName(String insuranceCompanyName) {
            this.insuranceCompanyName = insuranceCompanyName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }
    }

    //投保人信息行
    public static class PolicyHolderBean {
        /**
         * key is the label and value the text that goes with it; both are free strings, and an
         * empty value is stored as given.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    //被保人信息行
    public static class RecognizeeBean {
        /**
         * Same key and value shape as PolicyHolderBean but kept as its own type, so rows cannot
         * move between the two lists without copying the fields.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    //补充信息行
    public static class AdditionInfoBean {
        /**
         * Another separate type with the same two fields; a helper written for one row class will
         * not accept the others unless it reads key and value itself.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    //证件图片，key 为证件名，value 为图片地址
    public static class CertificateInformationBean {
        /**
         * value holds only the address string; no image is loaded or checked here.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
