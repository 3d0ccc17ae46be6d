/*
 * Holds the list of insurance kinds, each an id and a display name, as plain strings.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 产品筛选的险种列表。
 */
public class InsuranceTypeBeen {
    /**
     * Null until set; the getter returns the stored list, so adding an entry to the returned list
     * changes this bean's list as well.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String id;
        private String riskSpeciesName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRiskSpeciesName() {
            return riskSpeciesName;
        }

        public void setRiskSpeciesName(String riskSpeciesName) {
            this.riskSpeciesName = riskSpeciesName;
        }
    }
}
