/*
 * Bean for the start-up advertisement with three string fields: title, picture URL and action URL.
 * Each is null until its setter runs.
 */
package com.lanrorel.model;

/**
 * Start-up advertisement: picture, title and the link a tap opens.
 */
public class AdvertisementBean {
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
