/*
 * Holds one page of subsidiary companies as result, each entry giving a code, a full name and a
 * short name as strings. The list is stored by reference and is null until set; nothing checks
 * that codes are unique.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 子公司分页列表
 */
public class SelectChildCompanyBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String code;
        private String name;
        private String shortName;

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
    }
}
