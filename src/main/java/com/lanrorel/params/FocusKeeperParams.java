/*
 * Request holder that adds a focus entry for focusId, the counterpart of CancelFocusKeeperParams;
 * an unset focusId is 0.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FocusKeeperParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.FocusService.addFocus";

    public String VERSION = AppConfig.apiVersion;
    private int focusId;

    public int getFocusId() {
        return focusId;
    }

    public void setFocusId(int focusId) {
        this.focusId = focusId;
    }



}
