/*
 * Handles a broadcast by checking network availability; when offline and the application has a
 * current activity, it shows a non-cancelable alert there. The alert is kept in the application's
 * shared tipDialog field so repeated broadcasts do not stack dialogs. A helper can also post a
 * status-bar notification.
 */
package com.milelio.cablenet.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;
import com.belrozo.sdk.util.Util;

public class NetWorkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Only the offline case acts; regaining the network leaves an open alert for the user to
		// dismiss.
		if (!Util.isNetworkAvailable(context) ) {
			if (CableNetApplication.getInstance().currentActivity != null) {
				try {
					showAlert();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	/** 显示网络断开通知 */
	private void showNotification(Context context) {
		NotificationManager mNotifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("网络连接已断开，请检查网络。")
				.setContentTitle("提示")
				.setContentText("网络连接已断开，请检查网络。")
				.setAutoCancel(true).build();

		// Fixed id 0 makes each call replace the previous notification rather than add another.
		mNotifMan.notify(0, notification);

	}
	
	private void showAlert() {
		// A dialog is built only if none exists or the stored one is hidden, so at most one shows
		// at a time.
		if (CableNetApplication.getInstance().tipDialog == null||!CableNetApplication.getInstance().tipDialog.isShowing()) {
			CableNetApplication.getInstance().tipDialog = new AlertDialog.Builder(CableNetApplication.getInstance().currentActivity).setCancelable(false)
					.setTitle(R.string.clear_label).setMessage("网络不能连接,可能不能获取最新的数据")
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			CableNetApplication.getInstance().tipDialog.show();
		}
	}
}
