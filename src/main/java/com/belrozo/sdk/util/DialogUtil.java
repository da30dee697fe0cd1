/*
 * Builds confirm dialogs in one shape: the resource-message variant resolves its string and
 * delegates to the String variant, and the exit dialog is that variant with preset title and
 * message.
 */
package com.belrozo.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belrozo.sdk.R;

/**
 * Confirm dialogs: "确定" runs the listener, "取消" only closes the dialog.
 */
public class DialogUtil {

	public static void showConfirmDialog(Activity act, int titleRes, int messageRes,
			DialogInterface.OnClickListener sureListener) {
		showConfirmDialog(act, titleRes, act.getString(messageRes), sureListener);
	}

	public static void showConfirmDialog(Activity act, int titleRes, String message,
			DialogInterface.OnClickListener sureListener) {
		// Each call builds and shows a new dialog at once and returns nothing for the caller to
		// dismiss.
		new AlertDialog.Builder(act).setTitle(titleRes).setMessage(message)
				.setPositiveButton(R.string.sure, sureListener)
				.setNegativeButton(R.string.cancle, null).show();
	}

	/** Asks whether to leave the app. */
	public static void showExitDialog(Activity act, DialogInterface.OnClickListener sureListener) {
		showConfirmDialog(act, R.string.exit_title, R.string.exit_message, sureListener);
	}
}
