/*
 * Groups AllInsuranceChildBean entries into three separate lists. Each is null until set, and its
 * getter returns the stored list itself. The class is not Serializable, unlike its element type.
 */
package com.lanrorel.model;

import java.util.List;

public class AllInsuranceTypeBean {

    public List<AllInsuranceChildBean> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<AllInsuranceChildBean> secondList) {
        this.secondList = secondList;
    }

    private List<AllInsuranceChildBean> secondList;
    public List<AllInsuranceChildBean> getFirstList() {
        return firstList;
    }

    public void setFirstList(List<AllInsuranceChildBean> firstList) {
        this.firstList = firstList;
    }

    public List<AllInsuranceChildBean> getThirdList() {
        return thirdList;
    }

    public void setThirdList(List<AllInsuranceChildBean> thirdList) {
        this.thirdList = thirdList;
    }
    private List<AllInsuranceChildBean> firstList;

    private List<AllInsuranceChildBean> thirdList;
}
