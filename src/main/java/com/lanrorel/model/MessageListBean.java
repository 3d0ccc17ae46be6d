/*
 * Lists the message types shown in the message centre. There is one entry per type, with its
 * display text, images, links and unread state.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Message types of the message centre, each with its latest content and unread count.
 */
public class MessageListBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String title;
        private String content;
        private String pictureUrl;
        private String actionUrl;
        /**
         * unread is a flag and count is a number, kept separately. When unset they read false and
         * 0, so a type with no data looks fully read.
         */
        private boolean unread;
        private int count;
        /**
         * Ordering key for the types. The list keeps whatever order it was set in, so any sorting
         * by this value must be done by the reader.
         */
        private int sort;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public boolean isUnread() {
            return unread;
        }

        public void setUnread(boolean unread) {
            this.unread = unread;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
