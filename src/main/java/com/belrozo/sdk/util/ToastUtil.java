package com.belrozo.sdk.util;

import android.widget.Toast;

/**
 * One shared Toast, so a new message replaces the one on screen instead of queueing behind it.
 */
public class ToastUtil {

	/** Made by the Application in onCreate. */
	public static Toast myToast;

	public static void showShortToast(String text) {
		if (myToast == null) {
			return;
		}
		myToast.setText(text);
		myToast.setDuration(Toast.LENGTH_SHORT);
		myToast.show();
	}
}
