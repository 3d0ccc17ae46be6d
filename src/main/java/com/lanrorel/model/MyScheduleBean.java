/*
 * Holds one day's schedule as a list of entries, each giving a time, the nickname of the person
 * booked and a service type code.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 管家某一天的日程，type 为服务代码（OrderService、ClaimConsulting、OrderCheck、InsuranceConsulting）
 */
public class MyScheduleBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * The time is plain text, not a parsed time, so ordering entries by it depends on the text
         * format.
         */
        private String time;
        private String nickname;
        private String type;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
