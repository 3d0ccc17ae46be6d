/*
 * Holds the fields of one push message arg as plain getter/setter pairs with no logic; the nested
 * ExpandParamsBean carries the message id.
 */
package com.lanrorel.model;

/**
 * 推送消息的 arg：type 1 通知栏可点开，2 仅通知，5 直接打开 actionUrl；expandParams.messageId 为要置为已读的消息
 */
public class ApushBean {
    /**
     * type is a plain int with no range check, so a value outside the listed cases is stored as
     * is, and an unset type reads as 0.
     */
    private int type;
    private String title;
    private String content;
    private String actionUrl;
    /**
     * expandParams stays null until set, so a reader must null-check it before asking for
     * messageId.
     */
    private ExpandParamsBean expandParams;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public ExpandParamsBean getExpandParams() {
        return expandParams;
    }

    public void setExpandParams(ExpandParamsBean expandParams) {
        this.expandParams = expandParams;
    }

    public static class ExpandParamsBean {
        /**
         * An unset messageId reads as 0.
         */
        private long messageId;

        public long getMessageId() {
            return messageId;
        }

        public void setMessageId(long messageId) {
            this.messageId = messageId;
        }
    }
}
