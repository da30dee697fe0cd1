package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for Umeng's social share SDK: the single sign-on of a platform. Sign-in services
 * can't be had here, so an answer that comes back is ignored.
 */
public class UMSsoHandler {

	public final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
