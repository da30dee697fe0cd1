/*
 * Thirteen public String fields with no methods; each one is null until it is assigned, so readers
 * must allow for unset values.
 */
package com.milelio.cablenet.modal;

public class CompanyDetailItem {

	public String HUU_ADDR;
	public String HUU_HASCOLLECT;
	public String HUU_ID;
	public String HUU_INSTR;
	public String HUU_INTRO;
	public String HUU_LOGO;
	public String HUU_NAME;
	public String HUU_ProdType;
	public String HUU_Product;
	public String HUU_SHARE;
	public String HUU_TEl;
	public String HUU_TYPE;
	public String HUU_URL;

}
