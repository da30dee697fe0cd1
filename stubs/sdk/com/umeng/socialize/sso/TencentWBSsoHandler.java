package com.umeng.socialize.sso;

/** Stand-in for Umeng's social share SDK: Tencent Weibo's sign-on. */
public class TencentWBSsoHandler extends UMSsoHandler {

	public TencentWBSsoHandler() {
		super(102);
	}
}
