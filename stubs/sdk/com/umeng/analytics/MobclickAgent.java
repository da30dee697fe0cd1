package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics SDK, which can't be had here: it only counts the pages
 * resumed and paused, and sends nothing.
 */
public class MobclickAgent {

	public static int resumed, paused;

	public static void onResume(Context context) {
		resumed++;
	}

	public static void onPause(Context context) {
		paused++;
	}
}
