/*
 * Describes the home page header. The outer class declares no fields of its own. The data sits in
 * the nested DataBean, whose toolbarList holds one entry per toolbar item with a title, an image
 * address and a target address.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 首页头部，toolbarList 为工具栏入口。
 */
public class MainHeaderBean {
    public static class DataBean {
        private List<ToolbarListBean> toolbarList;

        public List<ToolbarListBean> getToolbarList() {
            return toolbarList;
        }

        public void setToolbarList(List<ToolbarListBean> toolbarList) {
            this.toolbarList = toolbarList;
        }

        /**
         * One toolbar item; pictureUrl is its icon address and actionUrl the address it points to.
         */
        public static class ToolbarListBean {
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
}
