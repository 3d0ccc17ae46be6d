/*
 * Request with no parameters for the recharge management list, versioned with
 * AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RechargeParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.operation.client.service.RechargeManagementService.listRechargeManagementDto";
    public String VERSION = AppConfig.apiVersion;
}
