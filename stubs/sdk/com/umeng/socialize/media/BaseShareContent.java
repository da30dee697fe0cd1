package com.umeng.socialize.media;

/** Stand-in for Umeng's social share SDK: what is shared to one platform. */
public class BaseShareContent {

	public String title, text, targetUrl;
	public UMImage image;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}
}
