/*
 * Carries a list of job posts, each a code paired with a display name. The list reference is null
 * until setResult is called, so readers should check it before iterating.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 职位列表
 */
public class ListStaffPostBean {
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
    }
}
