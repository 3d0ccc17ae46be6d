/*
 * Describes policy types. The outer class declares no fields; the list lives in the nested
 * DataBean, whose entries each carry a code and name plus desc and value fields.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Policy types; DataBean is the cached "policy_type" answer.
 */
public class PolicyTypeBean {

    public static class DataBean {
        /**
         * The list reference is null until setResult runs.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One policy type: code and display name (desc/value for the "all" entry).
         */
        public static class ResultBean {
            /**
             * Different entries fill different pairs, so a reader showing a type must check which
             * pair is non-null; the unused pair stays null.
             */
            private String code;
            private String name;
            private String desc;
            private String value;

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

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
