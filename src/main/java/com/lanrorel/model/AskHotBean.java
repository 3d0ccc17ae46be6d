/*
 * Holds one page of questions in three levels. The outer class wraps the list, and each ResultBean
 * holds one question's text, author, counts, type and link. Each question's nested CommentDtoBean
 * holds one answer's author, text, time and likes. Every member is a plain getter or setter with
 * no logic or checks, so each value is stored and returned exactly as set.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * One page of questions.
 */
public class AskHotBean {
    /**
     * result is null until set, and the setter keeps the caller's list rather than a copy.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One question; pics is a comma-separated list of picture urls, commentDto its first answer.
     */
    public static class ResultBean {
        private String title;
        private String content;
        private String nickname;
        private String avatar;
        /**
         * official is false unless set to true.
         */
        private boolean official;
        /**
         * pics stays a single string and nothing here splits it, so each reader must split it on
         * commas itself and handle a null value.
         */
        private String pics;
        /**
         * comments and views read as 0 when unset, and nothing stops a negative value from being
         * stored.
         */
        private int comments;
        private int views;
        /**
         * gmtCreate is kept as a raw string and is not parsed into a date, so any formatting or
         * ordering by time is up to the caller.
         */
        private String gmtCreate;
        private String typeName;
        private String url;
        /**
         * commentDto is null until set, so a caller must null-check it before showing the first
         * answer.
         */
        private CommentDtoBean commentDto;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isOfficial() {
            return official;
        }

        public void setOfficial(boolean official) {
            this.official = official;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public CommentDtoBean getCommentDto() {
            return commentDto;
        }

        public void setCommentDto(CommentDtoBean commentDto) {
            this.commentDto = commentDto;
        }

        /**
         * One answer shown under its question, as plain getter/setter pairs; its gmtCreate is also
         * a raw, unparsed string.
         */
        public static class CommentDtoBean {
            private String nickname;
            private String avatar;
            private String content;
            private String gmtCreate;
            /**
             * counselor is false and likes is 0 unless they are set.
             */
            private boolean counselor;
            private int likes;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public boolean isCounselor() {
                return counselor;
            }

            public void setCounselor(boolean counselor) {
                this.counselor = counselor;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }
        }
    }
}
