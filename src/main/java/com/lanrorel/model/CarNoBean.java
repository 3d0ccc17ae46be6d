/*
 * Holds a two-level tree of plate prefixes. Each ResultBean is a province with its short name, its
 * city name and a list of ChildRenBean cities, and each city adds a cityCode. Both levels are
 * plain getter/setter pairs.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Plate prefixes by province (result) and, under each, by city (childRen); cached as JSON under
 * the "car_no" preference.
 */
public class CarNoBean {

    /**
     * result is null until set, and the setter keeps the caller's list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String shortName;
        private String cityName;
        /**
         * childRen is null until set and may also be empty, so a reader should check it before
         * looping over a province's cities.
         */
        private List<ChildRenBean> childRen;

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<ChildRenBean> getChildRen() {
            return childRen;
        }

        public void setChildRen(List<ChildRenBean> childRen) {
            this.childRen = childRen;
        }
    }

    /**
     * Only this inner level carries cityCode, since ResultBean has no code field, so a code is
     * always taken from a city and never from a province.
     */
    public static class ChildRenBean {
        private String shortName;
        private String cityName;
        private String cityCode;

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }
}
