/*
 * Argument-free request holder for getCaptcha, pinned to version v1.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCaptchaParams implements IMTOPDataObject{
    public String API_NAME="com.dallazo.insurance.api.service.CaptchaService.getCaptcha";

    public String VERSION="v1";
}
