/*
 * Holds one pop-up ad for the home page: a title, an image address, a target address and a login
 * flag.
 */
package com.lanrorel.model;

/**
 * Home page pop-up ad. login 1 means the ad needs a logged-in user.
 */
public class MainAdBean {
    private String title;
    private String pictureUrl;
    private String actionUrl;
    /**
     * This is an int rather than a boolean, so an unset value reads 0, which is not the logged-in
     * case of 1.
     */
    private int login;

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

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }
}
