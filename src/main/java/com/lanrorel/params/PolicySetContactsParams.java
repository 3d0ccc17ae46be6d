/*
 * Request that sets a policy's emergency contacts; it carries a policy id plus the contact user
 * ids in one string.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PolicySetContactsParams  implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.policy.service.PolicyService.settingEmergencyContacts";
    public String VERSION = AppConfig.fallbackVersion;

    private int policyId;
    /**
     * All contact ids travel in this one String; this class does not split, join or check them.
     */
    private String userIds;

    /**
     * getId and setId read and write policyId, so the accessor names do not match the field name.
     */
    public int getId() {
        return policyId;
    }

    public void setId(int policyId) {
        this.policyId = policyId;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
