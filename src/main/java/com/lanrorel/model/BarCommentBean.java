/*
 * Holds one page of comments in three levels. The outer class wraps the list, and each ResultBean
 * holds a commenter's name, avatar, text and time. Each comment's nested QuestionDtoBean holds the
 * content, avatar and url of the question it answers. Every member is a plain getter or setter
 * with no checks.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * One page of comments.
 */
public class BarCommentBean {
    /**
     * result is null until set, and the setter stores the caller's list itself, not a copy.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One comment and the question it answers.
     */
    public static class ResultBean {
        private String nickname;
        private String avatar;
        private String content;
        /**
         * gmtCreate is a raw string and is never parsed here.
         */
        private String gmtCreate;
        /**
         * questionDto is null until set, so a reader must null-check it before following the
         * question's url.
         */
        private QuestionDtoBean questionDto;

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

        public QuestionDtoBean getQuestionDto() {
            return questionDto;
        }

        public void setQuestionDto(QuestionDtoBean questionDto) {
            this.questionDto = questionDto;
        }

        /**
         * The question side of a comment; its url, content and avatar are each null until set.
         */
        public static class QuestionDtoBean {
            private String content;
            private String avatar;
            private String url;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
