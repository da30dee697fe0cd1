package com.umeng.socialize.bean;

/** Stand-in for Umeng's social share SDK: the platforms the app shares to. */
public enum SHARE_MEDIA {
	SINA, TENCENT, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SMS
}
