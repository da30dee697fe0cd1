package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/** Stand-in for Umeng's social share SDK: the share listener. */
public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** eCode 200 means the platform took the share. */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
