/*
 * Request that marks one message as read, identified by its id.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageToReadParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.insurance.api.mtop.MessageService.read";
    public String VERSION = AppConfig.apiVersion;
    /**
     * This is a primitive long, so an unset id reads 0.
     */
    private long id;
 
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
