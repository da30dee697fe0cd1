package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for Baidu's push SDK, whose service can't be had here: it keeps only whether push
 * is on, so the settings toggle shows what the user chose. No message ever arrives.
 */
public class PushManager {

	private static boolean enabled;

	public static void startWork(Context context, int loginType, String apiKey) {
		enabled = true;
	}

	public static boolean isPushEnabled(Context context) {
		return enabled;
	}

	public static void stopWork(Context context) {
		enabled = false;
	}

	public static void resumeWork(Context context) {
		enabled = true;
	}
}
