/*
 * Parameterless request object for the unread-message-count endpoint; only API_NAME and VERSION
 * are carried.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UnReadMessageParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.mtop.MessageService.getUnReadCount";
    public String VERSION = AppConfig.apiVersion;
}
