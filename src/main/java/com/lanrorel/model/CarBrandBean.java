package com.lanrorel.model;

import java.util.List;

/**
 * Vehicle types cached under "car_brand" (listVehicleTypeDto); the picker lists their names.
 */
public class CarBrandBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Reads 0 until set.
         */
        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * The brand picker shows each item's text.
         */
        @Override
        public String toString() {
            // Returns null, not an empty string, when typeName is unset.
            return typeName;
        }
    }
}
