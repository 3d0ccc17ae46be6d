/*
 * Carries share content and a phone number handed from a web page to native code, as five strings
 * stored without checks.
 */
package com.lanrorel.model;

/**
 * 网页交给原生的分享内容（链接、标题、描述、图片）和客服电话 number
 */
public class HtmlShareParamsBean {
    /**
     * The underscore names are repeated in every accessor, such as getShare_url and
     * setShare_title, so a rename has to change the field and its accessor pair together to keep
     * them matching.
     */
    private String share_url;
    private String share_title;
    private String share_content;
    private String share_img;
    /**
     * number is a String, so leading zeros and separators in a phone number are kept exactly as
     * given.
     */
    private String number;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
