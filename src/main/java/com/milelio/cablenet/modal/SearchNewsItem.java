/*
 * Seven String fields, all starting null; unlike NewsItem, NEWS_BBSCOUNT has no "0" default here.
 */
package com.milelio.cablenet.modal;

public class SearchNewsItem {
	// 新闻列表
	public String NEWS_BBSCOUNT;
	public String NEWS_CHANNEL;  
	public String NEWS_CREDATE;
	public String NEWS_ID;
	public String NEWS_IMAGE;
	public String NEWS_STRUCT;
	public String NEWS_TITLE;
}
