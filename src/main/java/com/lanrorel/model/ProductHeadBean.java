/*
 * Carries the product page header as two lists, banner entries and module entries, each element a
 * nested static bean of strings. The outer bean only holds references: the setters store the given
 * lists as they are and the getters return them, so either list is null until set.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 产品页头部：轮播图和模块入口。
 */
public class ProductHeadBean {
    private List<BannerListBean> bannerList;
    private List<ModuleListBean> moduleList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleListBean> moduleList) {
        this.moduleList = moduleList;
    }

    /**
     * One banner entry holding two strings, imageUrl and url; neither is validated, so callers
     * must handle null.
     */
    public static class BannerListBean {
        private String imageUrl;
        private String url;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One module entry: a title, description text, a picture link and a url, all plain strings.
     */
    public static class ModuleListBean {
        private String title;
        /**
         * The field is spelled dscription, and its getter and setter follow that spelling, so a
         * rename must change all three together.
         */
        private String dscription;
        private String imageUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDscription() {
            return dscription;
        }

        public void setDscription(String dscription) {
            this.dscription = dscription;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
