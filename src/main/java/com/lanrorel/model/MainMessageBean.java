/*
 * Models one page of the home message feed, together with question-board questions and a flag
 * telling whether feedback was already given. Each feed row is a DtoPageBean, which implements the
 * adapter library's MultiItemEntity, so a multi-type list adapter can choose the row layout from
 * getItemType. QuestionDtosBean is used both at page level and inside a row, so one class serves
 * both places.
 */
package com.lanrorel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 首页消息流的一页，附带问吧问题和是否已反馈。
 */
public class MainMessageBean {
    private List<DtoPageBean> dtoPage;
    private List<QuestionDtosBean> questionDtos;
    /**
     * A primitive boolean reads false both when unset and when no feedback has been given, so
     * those two cases cannot be told apart.
     */
    private boolean feedBack;

    public List<DtoPageBean> getDtoPage() {
        return dtoPage;
    }

    public void setDtoPage(List<DtoPageBean> dtoPage) {
        this.dtoPage = dtoPage;
    }

    public List<QuestionDtosBean> getQuestionDtos() {
        return questionDtos;
    }

    public void setQuestionDtos(List<QuestionDtosBean> questionDtos) {
        this.questionDtos = questionDtos;
    }

    public boolean isFeedBack() {
        return feedBack;
    }

    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
    }

    /**
     * One feed row; the same class carries news, carousel and feedback rows, so fields that a
     * row's type does not use stay at their defaults.
     */
    public static class DtoPageBean implements MultiItemEntity {
        private int id;
        private String type;
        private String title;
        private String pictureUrl;
        private String actionUrl;
        private String gmtCreate;
        private int browser;
        private int shareTimes;
        private String infoLabelName;
        /**
         * Questions attached to this row, kept separate from the page-level questionDtos list of
         * MainMessageBean.
         */
        private List<QuestionDtosBean> questionDtos;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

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

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public int getBrowser() {
            return browser;
        }

        public void setBrowser(int browser) {
            this.browser = browser;
        }

        public int getShareTimes() {
            return shareTimes;
        }

        public void setShareTimes(int shareTimes) {
            this.shareTimes = shareTimes;
        }

        public String getInfoLabelName() {
            return infoLabelName;
        }

        public void setInfoLabelName(String infoLabelName) {
            this.infoLabelName = infoLabelName;
        }

        public List<QuestionDtosBean> getQuestionDtos() {
            return questionDtos;
        }

        public void setQuestionDtos(List<QuestionDtosBean> questionDtos) {
            this.questionDtos = questionDtos;
        }

        /**
         * 行类型取自 type：1、2 为资讯，3 为问吧轮播，4 为意见反馈。
         */
        @Override
        public int getItemType() {
            // Integer.parseInt turns the type text into the view type, so "3" gives 3. A null,
            // empty or non-numeric type throws NumberFormatException, so every row must carry a
            // numeric type before the adapter asks for it.
            return Integer.parseInt(type);
        }
    }

    public static class QuestionDtosBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
