/*
 * Request holder for the getMessageNotify call.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetMessageNotifyParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UpdateUserService.getMessageNotify";
    public String VERSION = AppConfig.apiVersion;

    /**
     * No setter exists, so type stays 0 on every instance.
     */
    private int type;


}
