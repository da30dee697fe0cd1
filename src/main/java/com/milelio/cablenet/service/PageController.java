/*
 * Static helpers that start or finish an activity and then apply a slide transition.
 * overridePendingTransition is called right after startActivity or finish, and the finishing
 * direction uses the reverse animation pair.
 */
package com.milelio.cablenet.service;

import android.app.Activity;
import android.content.Intent;

import com.milelio.cablenet.R;

public class PageController {
	/* Start Activity */
	public static void intentWithAnimation(Intent intent,Activity act){
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.slide_in, R.anim.last_slide_in);
	}
	public static void intentWithResultAnimation(Intent intent,int requestCode,Activity act){
		act.startActivityForResult(intent, requestCode);
		act.overridePendingTransition(R.anim.slide_in, R.anim.last_slide_in);
	}
	
	public static void finishWithAnimation(Activity act){
		act.finish();
		act.overridePendingTransition(R.anim.last_slide_out, R.anim.slide_out);
	}
	public static void finishWithResultAnimation(Activity act,int resultCode){
		// The result is set before finish so it is delivered to the calling activity.
		act.setResult(resultCode);
		act.finish();
		act.overridePendingTransition(R.anim.last_slide_out,R.anim.slide_out);
	}
}
