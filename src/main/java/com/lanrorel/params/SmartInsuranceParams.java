/*
 * Request object for the product-recommendation endpoint, holding the answers as eight String
 * fields with plain getters and setters. No field is checked or converted here, so numeric-looking
 * values such as age, lowIncome and highIncome are passed exactly as the caller formats them, and
 * any field never set stays null.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SmartInsuranceParams implements IMTOPDataObject{
    public String API_NAME = "com.dallazo.insurance.api.backstage.service.IntelligenceQAService.recommendProduct";
    public String VERSION = AppConfig.apiVersion;
    /**
     * familyDist, isPregnant, hasSocial and forWho are Strings rather than booleans or enums, so
     * the caller decides their text form.
     */
    private String familyDist;
    private String isPregnant;
    private String hasSocial;
    private String forWho;
    private String gender;
    private String age;//年龄
    /**
     * The two income limits are separate strings; any ordering between them is left to the caller.
     */
    private String lowIncome;//低入限额
    private String highIncome;//高入限额

    public String getFamilyDist() {
        return familyDist;
    }

    public void setFamilyDist(String familyDist) {
        this.familyDist = familyDist;
    }

    public String getIsPregnant() {
        return isPregnant;
    }

    public void setIsPregnant(String isPregnant) {
        this.isPregnant = isPregnant;
    }

    public String getHasSocial() {
        return hasSocial;
    }

    public void setHasSocial(String hasSocial) {
        this.hasSocial = hasSocial;
    }

    public String getForWho() {
        return forWho;
    }

    public void setForWho(String forWho) {
        this.forWho = forWho;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLowIncome() {
        return lowIncome;
    }

    public void setLowIncome(String lowIncome) {
        this.lowIncome = lowIncome;
    }

    public String getHighIncome() {
        return highIncome;
    }

    public void setHighIncome(String highIncome) {
        this.highIncome = highIncome;
    }
}
