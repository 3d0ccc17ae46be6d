/*
 * Wraps one ranking as result, a list of entries, each with a position, an icon, a nick name and a
 * total insured amount. The list is stored and returned by reference and is null until set.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Worth ranking; rankNum is zero-based.
 */
public class RankBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * rankNum is an int, so a missing value reads as 0, which per the class note is the first
         * place; a 1-based display must add one, e.g. 0 becomes 1.
         */
        private int rankNum;
        private String icon;
        private String nickName;
        /**
         * The total is a string, not a number, so sorting or summing needs parsing first.
         */
        private String totalInsuredMoney;

        public int getRankNum() {
            return rankNum;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTotalInsuredMoney() {
            return totalInsuredMoney;
        }

        public void setTotalInsuredMoney(String totalInsuredMoney) {
            this.totalInsuredMoney = totalInsuredMoney;
        }
    }
}
