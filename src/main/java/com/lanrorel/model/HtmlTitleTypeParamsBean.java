/*
 * Holds settings for a button: its title, title color, font size and action URL, all kept as text
 * and returned exactly as set, or null if never set.
 */
package com.lanrorel.model;

public class HtmlTitleTypeParamsBean {

    private String btn_title;
    private String btn_titleColor;
    /**
     * Font size is text rather than a number, so nothing here checks that it parses.
     */
    private String btn_fontSize;
    private String btn_actionUrl;

    public String getBtn_title() {
        return btn_title;
    }

    public void setBtn_title(String btn_title) {
        this.btn_title = btn_title;
    }

    public String getBtn_titleColor() {
        return btn_titleColor;
    }

    public void setBtn_titleColor(String btn_titleColor) {
        this.btn_titleColor = btn_titleColor;
    }

    public String getBtn_fontSize() {
        return btn_fontSize;
    }

    public void setBtn_fontSize(String btn_fontSize) {
        this.btn_fontSize = btn_fontSize;
    }

    public String getBtn_actionUrl() {
        return btn_actionUrl;
    }

    public void setBtn_actionUrl(String btn_actionUrl) {
        this.btn_actionUrl = btn_actionUrl;
    }
}
