/*
 * Holds the list of supported banks, each with a name and a logo url, as plain getter/setter
 * pairs.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 支持的银行卡列表
 */
public class BankBean {
    /**
     * result stays null until set, and the setter keeps the given list itself.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String name;
        private String logUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogUrl() {
            return logUrl;
        }

        public void setLogUrl(String logUrl) {
            this.logUrl = logUrl;
        }
    }
}
