/*
 * Three public String fields, all null until assigned; no methods.
 */
package com.milelio.cablenet.modal;

public class CompanySubTab {
	public String PCD_CODE;
	public String PCD_Name;
	public String PCD_TYpe;
}
