package com.belrozo.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * A spinner dialog made once and shown or closed on request; the constructor does not show it.
 */
public class ProgressDialogUtil {

	private Activity act;
	private ProgressDialog dialog;

	public ProgressDialogUtil(Activity act, String title, String message, boolean cancelable,
			boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
		this.act = act;
		dialog = new ProgressDialog(act);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.setOnCancelListener(cancelListener);
	}

	/** Not shown for an activity that is finishing. */
	public void showProgress() {
		if (!act.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/** Can be called more than once, and after the activity has gone. */
	public void closeProgress() {
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			// the window went with its activity
		}
	}
}
