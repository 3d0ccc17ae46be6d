/*
 * Wraps a list of reviews, each with the reviewer's icon url, nickname, a star count and text, as
 * plain getter/setter pairs.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 管家主页上的一页客户评价，star 为 1 到 5
 */
public class CustomerEvaluationListBean {
    /**
     * result is null until set, and the setter keeps the caller's list itself.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String userIcon;
        private String nickName;
        /**
         * star is stored as given with no clamp, so the 1 to 5 range is not enforced here; an
         * unset star reads as 0, below that range.
         */
        private int star;
        private String content;

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
