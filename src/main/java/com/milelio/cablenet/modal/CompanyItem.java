/*
 * Five public String fields with no behaviour, each null until set.
 */
package com.milelio.cablenet.modal;

public class CompanyItem {
	public String HUU_ID;
	public String HUU_LOGO;
	public String HUU_NAME;
	public String HUU_ProdType;
	public String HUU_TYPE;
}
