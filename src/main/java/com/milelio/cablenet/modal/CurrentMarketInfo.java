/*
 * Nine public String fields; even FSD_HIGH and FSD_LOW are kept as text, so any arithmetic on them
 * needs parsing first.
 */
package com.milelio.cablenet.modal;

public class CurrentMarketInfo {
	public String FSD_AVERAGE;
	public String FSD_CHANGE;
	public String FSD_DATADATE;
	public String FSD_HIGH;
	public String FSD_LOW;
	public String FSD_MARKET;
	public String MTT_ID;
	public String MM_name;
	public String Mtt_Name;	

}
