/*
 * Seven public String fields; NEWS_BBSCOUNT starts as "0" and the rest start as null.
 */
package com.milelio.cablenet.modal;

public class MyCommentDetailInfo {
	public String NEWS_BBSCOUNT = "0";
	public String NEWS_CREATETIME;
	public String News_URL;
	public String NEWS_ID;
	public String NEWS_IMAGE;
	public String NEWS_STRUCT;
	public String NEWS_TITLE;
}
