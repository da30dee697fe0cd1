package com.umeng.socialize.controller;

/** Stand-in for Umeng's social share SDK: hands out a share service per descriptor. */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService(descriptor);
	}
}
