/*
 * Carries a counselor's profile as plain fields: name, gender, company, work area, service scope,
 * a deadline, and two certificate entries each paired with a state. Every getter returns the
 * stored value unchanged, so unset text fields read as null and userId reads as 0.
 */
package com.lanrorel.model;

public class CounselorInfoBean {

    /**
     * Stored as text with no date parsing or format check.
     */
    private String deadline;
    private String gender;
    private String name;
    /**
     * Each certificate field has a matching state field: practiceCertificate goes with
     * practiceState, and qualificationCertificate goes with qualificationState. All four are free
     * text, and nothing here checks that they agree.
     */
    private String practiceCertificate;
    private String practiceState;
    private String qualificationCertificate;
    private String qualificationState;
    /**
     * 服务范围
     */
    private String serviceScope;
    /**
     * A primitive int, so a record built without an id holds 0 rather than null.
     */
    private int userId;
    private String workArea;
    private String company;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getQualificationCertificate() {
        return qualificationCertificate;
    }

    public void setQualificationCertificate(String qualificationCertificate) {
        this.qualificationCertificate = qualificationCertificate;
    }

    public String getQualificationState() {
        return qualificationState;
    }

    public void setQualificationState(String qualificationState) {
        this.qualificationState = qualificationState;
    }

    public String getPracticeCertificate() {
        return practiceCertificate;
    }

    public void setPracticeCertificate(String practiceCertificate) {
        this.practiceCertificate = practiceCertificate;
    }

    public String getPracticeState() {
        return practiceState;
    }

    public void setPracticeState(String practiceState) {
        this.practiceState = practiceState;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getServiceScope() {
        return serviceScope;
    }

    public void setServiceScope(String serviceScope) {
        this.serviceScope = serviceScope;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
