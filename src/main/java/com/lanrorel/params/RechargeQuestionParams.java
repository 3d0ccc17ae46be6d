/*
 * Request object for the problem-lookup endpoint named in API_NAME, carrying one int problemCode;
 * VERSION is read from AppConfig.apiVersion when each instance is created.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RechargeQuestionParams implements IMTOPDataObject{
    public String API_NAME = "com.dallazo.insurance.operation.client.service.CommonProblemService.getByProblemCode";
    public String VERSION = AppConfig.apiVersion;
    //常见问题类别
    private int problemCode;

    public int getProblemCode() {
        return problemCode;
    }

    public void setProblemCode(int problemCode) {
        this.problemCode = problemCode;
    }
}
