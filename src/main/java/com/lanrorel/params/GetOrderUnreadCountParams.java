/*
 * Argument-free request holder for the getOrderUnreadCount call, versioned by
 * AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetOrderUnreadCountParams implements IMTOPDataObject {
    public String API_NAME = "com.dallazo.insurance.api.client.service.production.ProductionOrderService.getOrderUnreadCount";
    public String VERSION = AppConfig.apiVersion;
}
