package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng's social share SDK: a picture to share, by its local path. */
public class UMImage {

	public final String path;

	public UMImage(Context context, String path) {
		this.path = path;
	}
}
