/*
 * Request object for the ID-number extraction endpoint in API_NAME; idPic holds the picture as one
 * String, with VERSION from AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ScanIdPicParams implements IMTOPDataObject {
	public String API_NAME = "com.dallazo.insurance.api.mtop.ExtraService.getIdNum";
	public String VERSION = AppConfig.apiVersion;
	private String idPic;

	public String getIdPic() {
		return idPic;
	}

	public void setIdPic(String idPic) {
		this.idPic = idPic;
	}
}
