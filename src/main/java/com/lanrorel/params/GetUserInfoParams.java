/*
 * Request with no parameters for fetching all of the user's info, versioned with
 * AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetUserInfoParams  implements IMTOPDataObject{
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.UserService.getAllInfo";
    public String VERSION = AppConfig.apiVersion;
}
