/*
 * Request holder that removes a focus entry identified by focusId; FocusKeeperParams adds one
 * using the same int field, which is 0 until set.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CancelFocusKeeperParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.FocusService.cancelFocus";

    public String VERSION = AppConfig.apiVersion;
    private int focusId;

    public int getFocusId() {
        return focusId;
    }

    public void setFocusId(int focusId) {
        this.focusId = focusId;
    }
}
