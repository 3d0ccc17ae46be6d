/*
 * Request object for the bank-number extraction endpoint in API_NAME; bankPic holds the picture as
 * a single String, and VERSION comes from AppConfig.apiVersion.
 */
package com.lanrorel.params;

import com.lanrorel.tools.AppConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ScanBankPicParams implements IMTOPDataObject {
	public String API_NAME = "com.dallazo.insurance.api.mtop.ExtraService.getBankNum";
	public String VERSION = AppConfig.apiVersion;
	private String bankPic;

	public String getBankPic() {
		return bankPic;
	}

	public void setBankPic(String bankPic) {
		this.bankPic = bankPic;
	}
}
