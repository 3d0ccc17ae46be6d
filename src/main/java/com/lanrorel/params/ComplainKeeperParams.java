/*
 * Files a complaint about a keeper. managerId names the keeper, and the keeper's name and company
 * are repeated as text, followed by a reason and a description of the situation. API_NAME and
 * VERSION identify the MTOP call, and the remaining fields form its data.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 投诉管家
 */
public class ComplainKeeperParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.PersonalHomepageService.complainCounselor";
    public String VERSION = AppConfig.apiVersion;
    /**
     * managerId is 0 until set, and nothing here rejects that value.
     */
    private int managerId;
    private String managerName;
    private String managerCompany;
    private String complaintReason;
    private String situation;

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerCompany() {
        return managerCompany;
    }

    public void setManagerCompany(String managerCompany) {
        this.managerCompany = managerCompany;
    }

    public String getComplaintReason() {
        return complaintReason;
    }

    public void setComplaintReason(String complaintReason) {
        this.complaintReason = complaintReason;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }
}
