/*
 * Five public String fields with no methods, each null until set.
 */
package com.milelio.cablenet.modal;

public class SearchCompanyItem {
	public String HUU_ID;
	public String HUU_INTRO;
	public String HUU_LOGO;
	public String HUU_NAME;
	public String HUU_PRODTYPE;
}
