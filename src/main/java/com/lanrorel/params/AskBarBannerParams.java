/*
 * Argument-free request holder for the getQuestion call; each instance reads AppConfig.apiVersion
 * when it is created.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AskBarBannerParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.QuestionService.getQuestion";
    public String VERSION = AppConfig.apiVersion;
}
