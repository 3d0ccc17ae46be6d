/*
 * Argument-free request holder for the listBankCardDto call, versioned by AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BankParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.operation.client.service.BankCardService.listBankCardDto";
    public String VERSION = AppConfig.apiVersion;
}
