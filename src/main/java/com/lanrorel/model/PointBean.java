/*
 * Wraps a list of insurance companies inside a data object, so the list is reached as
 * getData().getResult() and either level may be null. Each company entry carries identifiers, full
 * and short names, an index letter for grouping, a small logo, a hotline and a target address.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Insurance companies, sorted by their index letter on the screens.
 */
public class PointBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The company list; screens parse the response data as this class.
     */
    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {
            /**
             * Here id is a String, not an int as in MainMessageBean or Policy2Bean, so compare it
             * with equals rather than ==.
             */
            private String id;
            private String code;
            private String name;
            /**
             * Short name, kept alongside the full name for places with little room.
             */
            private String shortName;
            /**
             * Index letter; grouping or sorting by it is left to the screens, since the list keeps
             * the order it was set in.
             */
            private String letter;
            private String littleLogUrl;
            /**
             * The hotline is kept as text, which preserves leading zeros and separators.
             */
            private String hotLine;
            private String actionUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public String getLittleLogUrl() {
                return littleLogUrl;
            }

            public void setLittleLogUrl(String littleLogUrl) {
                this.littleLogUrl = littleLogUrl;
            }

            public String getHotLine() {
                return hotLine;
            }

            public void setHotLine(String hotLine) {
                this.hotLine = hotLine;
            }

            public String getActionUrl() {
                return actionUrl;
            }

            public void setActionUrl(String actionUrl) {
                this.actionUrl = actionUrl;
            }
        }
    }
}
