/*
 * Holds a list of vehicle model records, each a set of text fields such as brand, family, engine,
 * gearbox, seats and prices. Both the wrapper and the nested record implement Serializable, so a
 * whole result list can be passed as one serializable object. Several name getters on the record
 * turn a missing value into an empty string. The price, seat, flag, remark and vehicleFgwName
 * getters return the stored value as is, which may be null.
 */
package com.lanrorel.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CarInfoTypeBean implements Serializable {


    /**
     * Stays null until setResult is called; getResult does not substitute an empty list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Every field is text, including prices and seat count, so any arithmetic needs the value
     * parsed first.
     */
    public static class ResultBean implements Serializable {

        private String parentVehName;
        private String brandName;
        private String brandCode;
        private String engineDesc;
        private String familyName;
        private String gearboxType;
        private String remark;
        private String newCarPrice;
        private String purchasePriceTax;
        private String importFlag;
        private String purchasePrice;
        private String seat;
        private String standardName;
        private String vehicleFgwName;

        /**
         * Returned without a null check, so callers may get null.
         */
        public String getVehicleFgwName() {
            return vehicleFgwName;
        }

        public void setVehicleFgwName(String vehicleFgwName) {
            this.vehicleFgwName = vehicleFgwName;
        }

        public String getParentVehName() {
            // TextUtils.isEmpty is true for both null and zero length, so null and "" each come
            // back as "", while any other text, even whitespace, is returned unchanged.
            return parentVehName == null || TextUtils.isEmpty(parentVehName) ? "" : parentVehName;
        }

        public void setParentVehName(String parentVehName) {
            this.parentVehName = parentVehName;
        }

        public String getBrandName() {
            return brandName == null || TextUtils.isEmpty(brandName) ? "" : brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandCode() {
            // Only null is mapped to "" here; a stored empty string is returned as is, which gives
            // the same result.
            return brandCode == null ? "" : brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getEngineDesc() {
            return engineDesc == null || TextUtils.isEmpty(engineDesc) ? "" : engineDesc;
        }

        public void setEngineDesc(String engineDesc) {
            this.engineDesc = engineDesc;
        }

        public String getFamilyName() {
            return familyName == null || TextUtils.isEmpty(familyName) ? "" : familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getGearboxType() {
            return gearboxType == null ||TextUtils.isEmpty(gearboxType) ? "" : gearboxType;
        }

        public void setGearboxType(String gearboxType) {
            this.gearboxType = gearboxType;
        }

        public String getRemark() {
            // Unlike the name getters, this getter and the ones after it return null when the
            // field was never set.
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNewCarPrice() {
            return newCarPrice;
        }

        public void setNewCarPrice(String newCarPrice) {
            this.newCarPrice = newCarPrice;
        }

        public String getPurchasePriceTax() {
            return purchasePriceTax;
        }

        public void setPurchasePriceTax(String purchasePriceTax) {
            this.purchasePriceTax = purchasePriceTax;
        }

        public String getImportFlag() {
            return importFlag;
        }

        public void setImportFlag(String importFlag) {
            this.importFlag = importFlag;
        }

        public String getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(String purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getStandardName() {
            return standardName == null || TextUtils.isEmpty(standardName) ? "" : standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }
    }
}
