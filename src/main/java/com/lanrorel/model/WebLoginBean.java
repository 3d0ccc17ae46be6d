/*
 * Holds the list of companies as result, each entry with a company name and the string logUrl. The
 * list is stored by reference and stays null until setResult is called.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 支持官网登录获取保单的保险公司列表
 */
public class WebLoginBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String companyName;
        private String logUrl;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getLogUrl() {
            return logUrl;
        }

        public void setLogUrl(String logUrl) {
            this.logUrl = logUrl;
        }
    }
}
