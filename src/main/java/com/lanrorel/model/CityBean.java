package com.lanrorel.model;

import java.io.Serializable;
import java.util.List;

/**
 * City list; a city is handed back to the caller as a Serializable extra.
 */
public class CityBean {
    /**
     * The cities sit under data.result, so both data and result may be null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One city: name, area code and the first letter it is grouped under.
         */
        public static class ResultBean implements Serializable {
            /**
             * Only this class is Serializable, so a whole CityBean cannot go into an extra this
             * way. With no serialVersionUID, changing its fields breaks reading copies serialized
             * before.
             */
            private String name;
            private String code;
            private String letter;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }
        }
    }
}
