/*
 * Submits feedback: free text, a contact string, the user's id and name, and picture addresses go
 * as data for the MTOP call identified by API_NAME and VERSION.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 意见反馈；pictureUrl 为逗号分隔的图片地址
 */
public class FeebBackParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.FeedbackService.addFeedback";
    public String VERSION = AppConfig.apiVersion;
    private String content;
    private String contactInfo;
    /**
     * userId is an int that is 0 until the caller sets it, and userName is a string.
     */
    private int userId;
    private String userName;
    private String pictureUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * The string is stored as given, so joining several addresses with commas is left to the
     * caller.
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
