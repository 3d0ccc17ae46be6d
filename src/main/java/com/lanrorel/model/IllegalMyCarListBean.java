/*
 * Holds one page of the user's saved cars, each with a plate, identifying numbers, car type,
 * violation totals and a vehicle type with a logo. The row type and its nested vehicle type both
 * implement Serializable, so a whole row, nested object included, can go through Java
 * serialization. The outer page class does not implement Serializable, so it cannot be serialized
 * that way.
 */
package com.lanrorel.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's saved cars.
 */
public class IllegalMyCarListBean {
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One saved car with its violation totals; passed to the edit screen as a Serializable extra.
     */
    public static class ResultBean implements Serializable {
        /**
         * The int fields id, count and score read 0 when never set, so a 0 cannot tell a missing
         * value from a real zero.
         */
        private int id;
        private String plateNumber;
        private String cityid;
        private String vnum;
        private String egnum;
        private String carType;
        private int count;
        /**
         * pay is a String while count and score are ints, so any sum of fines has to parse it
         * first.
         */
        private String pay;
        private int score;
        /**
         * Its type must stay Serializable: serializing a ResultBean writes this object too, and a
         * non-serializable field type would make that throw NotSerializableException whenever the
         * field is non-null.
         */
        private VehicleTypeDtoBean vehicleTypeDto;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getVnum() {
            return vnum;
        }

        public void setVnum(String vnum) {
            this.vnum = vnum;
        }

        public String getEgnum() {
            return egnum;
        }

        public void setEgnum(String egnum) {
            this.egnum = egnum;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public VehicleTypeDtoBean getVehicleTypeDto() {
            return vehicleTypeDto;
        }

        public void setVehicleTypeDto(VehicleTypeDtoBean vehicleTypeDto) {
            this.vehicleTypeDto = vehicleTypeDto;
        }

        /**
         * No serialVersionUID is declared here or in ResultBean, so Java computes one from the
         * class shape; adding or removing fields changes it, and copies serialized before the
         * change no longer match.
         */
        public static class VehicleTypeDtoBean implements Serializable {
            private String typeName;
            private String logUrl;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getLogUrl() {
                return logUrl;
            }

            public void setLogUrl(String logUrl) {
                this.logUrl = logUrl;
            }
        }
    }
}
