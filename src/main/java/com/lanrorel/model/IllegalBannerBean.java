/*
 * Holds the banners of the violation lookup screen as a list of picture URL and action URL pairs.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Banners of the violation lookup screen.
 */
public class IllegalBannerBean {
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Each row only stores two strings; no URL is checked or parsed here.
     */
    public static class ResultBean {
        private String pictureUrl;
        private String actionUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
