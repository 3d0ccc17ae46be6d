/*
 * Request holder that fetches a customer's home page by int customerId; without setCustomerId the
 * id is 0.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CustomerHomePageParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.PersonalHomepageService.getCustomerHomepage";

    public String VERSION = AppConfig.apiVersion;
    private int customerId;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }



}
