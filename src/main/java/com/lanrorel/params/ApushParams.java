/*
 * Argument-free request holder for the getParams call, with its version taken from
 * AppConfig.apiVersion at construction.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ApushParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.apush.ApushService.getParams";
    public String VERSION = AppConfig.apiVersion;
}
