package com.umeng.socialize.sso;

/** Stand-in for Umeng's social share SDK: Sina Weibo's sign-on. */
public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(101);
	}
}
