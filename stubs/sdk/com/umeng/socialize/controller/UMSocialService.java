package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's social share service, whose servers can't be reached here. It records
 * what it was asked to share (platform, title, text, picture, link) and answers every share as an
 * unreachable service would: the listener hears onStart, then onComplete with a code other than 200.
 */
public class UMSocialService {

	/** Error code of a share that could not reach the platform. */
	public static final int NO_NETWORK = 40000;
	/** Every share asked for, as "PLATFORM|title|text|picture|link". */
	public static final List<String> shared = new ArrayList<String>();

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private BaseShareContent media;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent media) {
		this.media = media;
	}

	public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		BaseShareContent m = media != null ? media : new BaseShareContent();
		shared.add(platform + "|" + m.title + "|" + m.text + "|" + (m.image != null ? m.image.path : null) + "|" + m.targetUrl);
		listener.onComplete(platform, NO_NETWORK, new SocializeEntity(descriptor));
	}
}
