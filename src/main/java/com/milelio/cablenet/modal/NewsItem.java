/*
 * Six String fields; NEWS_BBSCOUNT defaults to "0" and the rest to null.
 */
package com.milelio.cablenet.modal;

public class NewsItem {
	public String NEWS_CREDATE;
	public String NEWS_IMAGE;
	public String NEWS_ID;
	public String NEWS_STRUCT;
	public String NEWS_TITLE;
	public String NEWS_BBSCOUNT  = "0";
}
