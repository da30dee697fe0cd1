/*
 * Five public String fields, all null until assigned; no parsing or checks.
 */
package com.milelio.cablenet.modal;

public class VersionModal {
	public String VerURL;
	public String VerID;
	public String ClientType;
	public String VersionNo;
	public String ForcereRresh;

}
