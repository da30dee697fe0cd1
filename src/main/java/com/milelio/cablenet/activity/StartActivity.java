package com.milelio.cablenet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;

/**
 * The launcher: shows the splash while the application initialises, then opens HomeActivity
 * when init's start handler gets message 0.
 */
public class StartActivity extends Activity {

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				startActivity(new Intent(StartActivity.this, HomeActivity.class));
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_start);
		CableNetApplication.getInstance().init(this, handler);
	}
}
