/*
 * Request holder with no arguments for the activitySwitch call, versioned by
 * AppConfig.fallbackVersion instead of apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ActivitySwitchParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.client.service.ActivityService.activitySwitch";

    public String VERSION = AppConfig.fallbackVersion;
}
