/*
 * Shared base for the app's fragment activities: it restores global state after the process is
 * rebuilt, records the visible activity, themes and wires the title bar, and reports to analytics.
 * On a restore it re-runs the application's init, rebuilds user_info from memory, then calls the
 * subclass's resumeTemp. onSaveInstanceState calls saveTemp, so the two must write and read the
 * same keys. The three tab pages inside HomeActivity are handled differently from stand-alone
 * screens: the host counts as the current activity, the back key goes to the host, and they get no
 * themed title.
 */
package com.milelio.cablenet.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.HelpActivity;
import com.milelio.cablenet.activity.other.PublishCommentActivity;
import com.milelio.cablenet.activity.tab.CompanyActivity;
import com.milelio.cablenet.activity.tab.InformationActivity;
import com.milelio.cablenet.activity.tab.MarketActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.UserManager;
import com.milelio.cablenet.modal.UserInfo;
import com.milelio.cablenet.service.PageController;
import com.umeng.analytics.MobclickAgent;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.Util;

/**
 * Subclasses provide initTitle, resumeTemp and saveTemp; the base class decides when each one
 * runs.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected FragmentManager fm;
	protected View title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the activity is being rebuilt, possibly in a new process, so app
		// state is set up again before the subclass reads it.
		if (savedInstanceState != null) {
			CableNetApplication.getInstance().init(this, null);
			String user_memory = UserManager.getInstance().getMemoryUserInfo();
			// Only fills user_info when it is empty, so a live session is not overwritten; parse
			// errors are logged and leave it null.
			if(user_memory != null && CableNetApplication.getInstance().user_info == null){
				try {
					CableNetApplication.getInstance().user_info = (UserInfo)ParseJSONTools.getInstance().fromJsonToJava(
							new JSONObject(user_memory), UserInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			resumeTemp(savedInstanceState);
		}
		fm = getSupportFragmentManager();
	}

	protected abstract void initTitle(View v);
	protected abstract void resumeTemp(Bundle savedInstanceState);

	protected abstract void saveTemp(Bundle outSate);

	public void saveActivity(){
		// Tab pages are embedded in HomeActivity, so their parent is the window that is actually
		// on screen and the one dialogs must attach to.
		if(this instanceof InformationActivity || this instanceof CompanyActivity || this instanceof MarketActivity){
			CableNetApplication.getInstance().currentActivity = getParent();
		}else {
			CableNetApplication.getInstance().currentActivity = this;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		saveActivity();
		// Only stand-alone screens get a themed title; the checked classes are the host, its tabs,
		// and two screens that are left out.
		if(!(this instanceof HomeActivity) && !(this instanceof InformationActivity) && !(this instanceof CompanyActivity) 
				&& !(this instanceof MarketActivity) && !(this instanceof PublishCommentActivity) && !(this instanceof HelpActivity)){
			// title is set only once, so the theme is applied on the first resume and a later
			// theme change does not reach an open screen.
			if(title == null){
				title = findViewById(R.id.title);
				TextView  labTextView = (TextView)(title.findViewById(R.id.title_info));
				ViewGroup parent = (ViewGroup)findViewById(R.id.parent);
				if(CabSettingManager.getInstance().isLight){
					title.setBackgroundResource(R.color.title_light_color);
					labTextView.setTextColor(0xff000000);
					parent.setBackgroundResource(R.color.bg_light_color);
					title.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
				}else {
					title.setBackgroundResource(R.color.title_dark_color);
					labTextView.setTextColor(0xff666666);
					parent.setBackgroundResource(R.color.bg_dark_color);
					title.findViewById(R.id.title_line).setVisibility(View.INVISIBLE);
				}
				initTitle(title);
			}
		}

		// Screens without a title skip this step, so they need no btn_left view; the listener is
		// attached again on every resume.
		if(title != null){
			ImageButton btn_back = (ImageButton)findViewById(R.id.btn_left);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Util.hidekeyboard(BaseActivity.this);
					PageController.finishWithAnimation(BaseActivity.this);
				}
			});
		}
		
		//友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}

	public void backToUp() {
		fm.popBackStack();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTemp(outState);
	}
	
	/**
	 * Becomes true when fragments are stacked, so a back press pops a fragment instead of closing
	 * the activity.
	 */
	protected boolean can_back() {
		if (fm.getBackStackEntryCount() != 0)
			return true;
		else
			return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = true;
		// Returning true consumes the key; other keys and other activities go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& (this instanceof InformationActivity || this instanceof CompanyActivity || this instanceof MarketActivity)) {
			if(this instanceof InformationActivity){
				// The information tab's fragments live in the host's fragment manager, so back
				// first pops from there.
				FragmentManager temp = ((FragmentActivity)getParent()).getSupportFragmentManager();
				if(temp.getBackStackEntryCount() > 0){
					temp.popBackStack();
					return true;
				}
			}
			((HomeActivity)getParent()).showExitDialog();
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}

	@Override
	public void onBackPressed() {
		// Read before super, because super pops the back stack and the count would change.
		boolean popped = can_back();
		super.onBackPressed();
		// Only a titled screen that popped nothing is finished here, with the slide-out animation.
		if(title != null && !popped){
			finish();
			overridePendingTransition(R.anim.last_slide_out, R.anim.slide_out);
		}
	}
}
