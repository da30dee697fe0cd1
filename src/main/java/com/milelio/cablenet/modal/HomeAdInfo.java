/*
 * Six public String fields with no methods; each is null until set.
 */
package com.milelio.cablenet.modal;

public class HomeAdInfo {

	public String ADS_ID;
	public String ADS_IMAGE;
	public String ADS_URL;
	public String ADS_TITLE;
	public String SOURCE;
	public String CHANNELTYPE;
	
}
