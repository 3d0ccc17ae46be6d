/*
 * Serializable holder for one selectable coverage entry: several code fields, a display name, the
 * insured amount and a selected money value (both as strings), and a checked flag that defaults to
 * false. Accessors only read or write their fields.
 */
package com.lanrorel.model;

import java.io.Serializable;

public class AllInsuranceChildBean implements Serializable{

    public String getAdditionalCoverageCode() {
        return additionalCoverageCode;
    }

    public void setAdditionalCoverageCode(String additionalCoverageCode) {
        this.additionalCoverageCode = additionalCoverageCode;
    }

    private String additionalCoverageCode;

    /**
     * selectMoney and insuredAmount are independent strings; nothing here checks one against the
     * other.
     */
    public String getSelectMoney() {
        return selectMoney;
    }

    public void setSelectMoney(String selectMoney) {
        this.selectMoney = selectMoney;
    }

    private String selectMoney;

    public String getPreCode() {
        return preCode;
    }

    public void setPreCode(String preCode) {
        this.preCode = preCode;
    }

    private String preCode;

    /**
     * The field is isCheck but the accessors are isCheck and setCheck, so bean naming rules expose
     * it as a property named check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private boolean isCheck;

    public String getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    public String getCoverageName() {
        return coverageName;
    }

    public void setCoverageName(String coverageName) {
        this.coverageName = coverageName;
    }

    private String coverageName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;

    public String getCoverageCode() {
        return coverageCode;
    }

    public void setCoverageCode(String coverageCode) {
        this.coverageCode = coverageCode;
    }

    private String coverageCode;
    private String insuredAmount;


}
