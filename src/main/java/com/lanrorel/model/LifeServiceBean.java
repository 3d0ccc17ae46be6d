/*
 * Holds a list of life service entries, each with a title, a picture address and an action
 * address.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Life service entries of one toolbar type.
 */
public class LifeServiceBean {
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it change
     * this bean.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Has the same picture and action pair as IllegalBannerBean.ResultBean plus a title, but it is
     * a distinct class.
     */
    public static class ResultBean {
        private String title;
        private String pictureUrl;
        private String actionUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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
