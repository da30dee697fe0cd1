/*
 * Nine public String fields. NEWS_BBSCOUNT starts as "0", so it is never null before assignment;
 * the others start null.
 */
package com.milelio.cablenet.modal;

public class NewsDetailItem {
	public String NEWS_BBSCOUNT = "0";
	public String NEWS_CREATETIME;
	public String NEWS_Content;
	public String NEWS_URL;
	public String NEWS_HASCOLLECT;
	public String NEWS_ID;
	public String NEWS_IMAGE;
	public String NEWS_KEYWORD;
	public String NEWS_TITLE;
}
