/*
 * Holds one violation query answer in either of two shapes: a captcha to answer first, or totals
 * plus a list of rows. The bean does not tie the captcha flag to the other fields, so reading code
 * has to check isIsCaptcha first and only then rely on captchatUrl or on the totals and rows.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Violation query result: totals and rows, or a captcha image to answer first (isCaptcha).
 */
public class IllegalResultListBean {
    /**
     * Defaults to false, so a bean that never had this flag set looks like a normal result.
     */
    private boolean isCaptcha;
    private String captchatUrl;
    /**
     * wzcount and wzscore are ints defaulting to 0, while wzpay is a String; the totals are stored
     * as given, not summed from violationList.
     */
    private int wzcount;
    private String wzpay;
    private int wzscore;
    private List<ViolationListBean> violationList;

    /**
     * Named isIsCaptcha so that stripping the "is" bean prefix leaves the property name isCaptcha,
     * the same as the field name and the setter's suffix.
     */
    public boolean isIsCaptcha() {
        return isCaptcha;
    }

    public void setIsCaptcha(boolean isCaptcha) {
        this.isCaptcha = isCaptcha;
    }

    public String getCaptchatUrl() {
        return captchatUrl;
    }

    public void setCaptchatUrl(String captchatUrl) {
        this.captchatUrl = captchatUrl;
    }

    public int getWzcount() {
        return wzcount;
    }

    public void setWzcount(int wzcount) {
        this.wzcount = wzcount;
    }

    public String getWzpay() {
        return wzpay;
    }

    public void setWzpay(String wzpay) {
        this.wzpay = wzpay;
    }

    public int getWzscore() {
        return wzscore;
    }

    public void setWzscore(int wzscore) {
        this.wzscore = wzscore;
    }

    public List<ViolationListBean> getViolationList() {
        return violationList;
    }

    public void setViolationList(List<ViolationListBean> violationList) {
        this.violationList = violationList;
    }

    /**
     * One violation row; time is a String, so no date parsing or time zone handling happens here.
     */
    public static class ViolationListBean {
        private String pay;
        private int score;
        private String content;
        private String location;
        private String time;

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
