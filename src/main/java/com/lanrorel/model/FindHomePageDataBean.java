/*
 * Holds home page figures: a loan link, a loan amount kept as text, a total insured amount and a
 * list of per-category money entries. getLoanMoney parses its text into a float on each call. The
 * nested entry converts its long amount to float when read.
 */
package com.lanrorel.model;

import java.util.List;

public class FindHomePageDataBean {
    private String loanActionUrl;
    /**
     * Kept as text, so a value that will not parse is stored without complaint and only fails when
     * getLoanMoney is called.
     */
    private String loanMoney;
    private String totalInsuredMoney;
    private List<SpeciesMoneyListBean> speciesMoneyList;

    public String getLoanActionUrl() {
        return loanActionUrl == null ? "" : loanActionUrl;
    }

    public void setLoanActionUrl(String loanActionUrl) {
        this.loanActionUrl = loanActionUrl;
    }

    /**
     * Parses on every call: null or empty text reads as 0, and other non-numeric
     * text throws NumberFormatException.
     */
    public float getLoanMoney() {
        if (loanMoney == null || loanMoney.trim().isEmpty()) {
            return 0f;
        }
        // Float.valueOf ignores surrounding whitespace, so " 1500.5 " yields 1500.5f.
        return Float.valueOf(loanMoney);
    }

    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getTotalInsuredMoney() {
        return totalInsuredMoney;
    }

    public void setTotalInsuredMoney(String totalInsuredMoney) {
        this.totalInsuredMoney = totalInsuredMoney;
    }

    public List<SpeciesMoneyListBean> getSpeciesMoneyList() {
        return speciesMoneyList;
    }

    public void setSpeciesMoneyList(List<SpeciesMoneyListBean> speciesMoneyList) {
        this.speciesMoneyList = speciesMoneyList;
    }

    public static class SpeciesMoneyListBean {
        private String speciesType;
        private String speciesName;
        private long speciesMoney;

        public String getSpeciesType() {
            return speciesType;
        }

        public void setSpeciesType(String speciesType) {
            this.speciesType = speciesType;
        }

        public String getSpeciesName() {
            return speciesName == null ? "" : speciesName;
        }

        public void setSpeciesName(String speciesName) {
            this.speciesName = speciesName;
        }

        /**
         * The long field widens to float on return, which keeps only 24 bits of precision:
         * 16777217 reads back as 16777216.0f.
         */
        public float getSpeciesMoney() {
            return speciesMoney;
        }

        public void setSpeciesMoney(long speciesMoney) {
            this.speciesMoney = speciesMoney;
        }
    }
}
