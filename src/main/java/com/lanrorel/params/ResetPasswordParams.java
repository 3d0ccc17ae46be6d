package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sets a new password for the phone whose code was checked; the version is a fixed "v1".
 */
public class ResetPasswordParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.UserService.resetPassword";
    /**
     * A fixed "v1" rather than an AppConfig value, so changing AppConfig.apiVersion does not move
     * this call.
     */
    public String VERSION = "v1";

    private String phone;
    private String newPass;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }
}
