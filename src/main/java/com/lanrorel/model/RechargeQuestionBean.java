/*
 * Holds the list of common recharge questions as result, where each entry pairs a title with an
 * actionUrl string; both are kept exactly as set, and result stays null until setResult is called.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Common recharge questions.
 */
public class RechargeQuestionBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String title;
        private String actionUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
