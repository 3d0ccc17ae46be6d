/*
 * Holds the result of a car lookup in two parts. dto is a DtoBean with the order and response
 * numbers, plate, owner, brand, frame and engine numbers, registration date, phone and id card.
 * list is a list of ListBean vehicle type entries. Both classes are plain getter/setter pairs with
 * no logic, so nothing here checks that list matches dto or that any field is filled.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Car information looked up by plate or read from a driving licence: the owner and car data in
 * dto, and the matching vehicle types in list.
 */
public class CarInfoBean {

    /**
     * dto is null until set, so a reader must null-check it before taking owner or car fields.
     */
    private DtoBean dto;
    /**
     * list is null until set, and the setter keeps the caller's list; it may also be empty, so a
     * reader should handle both cases before picking a vehicle type.
     */
    private List<ListBean> list;

    public DtoBean getDto() {
        return dto;
    }

    public void setDto(DtoBean dto) {
        this.dto = dto;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class DtoBean {
        /**
         * orderNo and responseNo are kept as strings beside the car data. CarInfoForDate has
         * fields with the same names and types, and nothing here copies values between the two.
         */
        private String orderNo;
        private String responseNo;
        private String licenseNo;
        private String name;
        private String brandName;
        private String brandCode;
        private String frameNo;
        private String engineNo;
        /**
         * firstRegisterDate is a raw string and is not parsed or checked as a date.
         */
        private String firstRegisterDate;
        private String phone;
        /**
         * idCard and phone are plain strings with no format check.
         */
        private String idCard;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getResponseNo() {
            return responseNo;
        }

        public void setResponseNo(String responseNo) {
            this.responseNo = responseNo;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getFrameNo() {
            return frameNo;
        }

        public void setFrameNo(String frameNo) {
            this.frameNo = frameNo;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getFirstRegisterDate() {
            return firstRegisterDate;
        }

        public void setFirstRegisterDate(String firstRegisterDate) {
            this.firstRegisterDate = firstRegisterDate;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }

    /**
     * One vehicle type entry in which every field, including seat and purchasePrice, is a String.
     * Any count or price arithmetic needs the caller to parse these and to handle null or
     * non-numeric text.
     */
    public static class ListBean {
        private String standardName;
        private String engineDesc;
        private String parentVehName;
        private String gearboxType;
        private String familyName;
        private String seat;
        private String purchasePrice;

        public String getStandardName() {
            return standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }

        public String getEngineDesc() {
            return engineDesc;
        }

        public void setEngineDesc(String engineDesc) {
            this.engineDesc = engineDesc;
        }

        public String getParentVehName() {
            return parentVehName;
        }

        public void setParentVehName(String parentVehName) {
            this.parentVehName = parentVehName;
        }

        public String getGearboxType() {
            return gearboxType;
        }

        public void setGearboxType(String gearboxType) {
            this.gearboxType = gearboxType;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(String purchasePrice) {
            this.purchasePrice = purchasePrice;
        }
    }
}
