/*
 * Eight String fields plus a nested MyCommentDetailInfo in detail, which stays null until
 * assigned, so readers must check it.
 */
package com.milelio.cablenet.modal;

public class MyCommentInfo {
	public String Content;
	public String IP;
	public String SourceChannel;
	public String SourceItemID;
	public String UserID;
	public String UserImage;
	public String UserName;
	public String addtime;
	public MyCommentDetailInfo detail;
	
}
