/*
 * Same fields as CompanyFavoriteItem in a different order: collect_BBSCOUNT starts as "0", checked
 * starts false, and the other strings start null.
 */
package com.milelio.cablenet.modal;

public class InforFavoriteItem {
	public String Collect_ID;
	public String HUU_ProType;
	public String SourceChannel;
	public String SourceType;
	public String collect_ABSTRUCT;
	public String collect_IMAGE;
	public String collect_TITLE;
	public String SourceItemID;
	public String collect_BBSCOUNT = "0";
	public boolean checked;
}
