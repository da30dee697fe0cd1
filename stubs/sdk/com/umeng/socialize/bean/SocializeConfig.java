package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/** Stand-in for Umeng's social share SDK: the service's settings (SSO handlers, toasts). */
public class SocializeConfig {

	private UMSsoHandler ssoHandler;
	public boolean showToast = true;

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandler = handler;
	}

	/** The registered handler, or null: no SSO login ever starts here, so no request code is its own. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandler != null && ssoHandler.requestCode == requestCode ? ssoHandler : null;
	}

	public void closeToast() {
		showToast = false;
	}
}
