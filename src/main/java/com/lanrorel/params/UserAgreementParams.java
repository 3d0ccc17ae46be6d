/*
 * Request object for the user-agreement endpoint, carrying an int type; API_NAME and VERSION are
 * declared after the accessors but are still set on construction like any field initialiser.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserAgreementParams implements IMTOPDataObject {
    //协议类型
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String API_NAME = "com.dallazo.insurance.operation.client.service.UserAgreementService.getUserAgreementDto";
    public String VERSION = AppConfig.apiVersion;
}
