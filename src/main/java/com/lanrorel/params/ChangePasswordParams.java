/*
 * Request holder that carries a new password for the changePassword call.
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ChangePasswordParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UserService.changePassword";

    /**
     * Fixed literal rather than AppConfig.apiVersion, so changing AppConfig leaves this call's
     * version as it is.
     */
    public String VERSION = "v1";
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
