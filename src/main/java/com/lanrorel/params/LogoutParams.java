/*
 * Logout request with no parameters; its version is hard-coded as "v1".
 */
package com.lanrorel.params;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogoutParams implements IMTOPDataObject {
    //mtop协议
    public String API_NAME = "com.dallazo.client.sys.logout";
    public String VERSION = "v1";
}
