/*
 * Holds car brands in two lists: allList rows carry an id, a name and a first letter, while
 * hotList rows carry an id, a name and a picture URL instead of a letter. The two row types are
 * separate classes, so the same brand appearing in both lists is two distinct objects.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * All car brands sorted by first letter (allList) and the popular ones (hotList).
 */
public class InsuranceCarBrandBean {

    private List<AllListBean> allList;
    private List<HotListBean> hotList;

    public List<AllListBean> getAllList() {
        return allList;
    }

    public void setAllList(List<AllListBean> allList) {
        this.allList = allList;
    }

    public List<HotListBean> getHotList() {
        return hotList;
    }

    public void setHotList(List<HotListBean> hotList) {
        this.hotList = hotList;
    }

    public static class AllListBean {
        /**
         * ids are Strings in both row types, so compare them with equals, not ==.
         */
        private String id;
        private String name;
        /**
         * firstLetter is a String, not a char; grouping by letter relies on the value as given,
         * since nothing here derives it from name.
         */
        private String firstLetter;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }

    public static class HotListBean {
        private String id;
        private String name;
        private String picUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
