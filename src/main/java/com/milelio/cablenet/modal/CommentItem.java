/*
 * Seven public String fields; Content starts as "0" and the rest start as null.
 */
package com.milelio.cablenet.modal;

public class CommentItem{
	public String Content = "0";
	public String IP;
	public String SourceItemID;
	public String UserID;
	public String UserImage;
	public String UserName;
	public String addtime;

	
}
