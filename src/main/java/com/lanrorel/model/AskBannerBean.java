/*
 * Holds a list of banners, each a picture url and a link url, as plain getter/setter pairs with no
 * logic.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Banners of the post bar.
 */
public class AskBannerBean {
    /**
     * result is null until set, and the setter stores the given list itself, not a copy, so later
     * changes to that list show through the getter.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String picUrl;
        private String url;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
