/*
 * Main screen: a TabHost with three tabs, each running a separate activity through a
 * LocalActivityManager. onCreate first sets the layout, may open the help screen, registers the
 * skin receiver, builds the tabs, applies the theme, then tries a background login and starts
 * push. The skin receiver re-applies tab theming when a skin broadcast arrives. The login handler
 * stores the returned user data in the application. Lifecycle calls are forwarded to the embedded
 * tab activities. Destroying this activity ends the whole process.
 */
package com.milelio.cablenet.activity;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.HelpActivity;
import com.milelio.cablenet.activity.tab.CompanyActivity;
import com.milelio.cablenet.activity.tab.InformationActivity;
import com.milelio.cablenet.activity.tab.MarketActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.LoginManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.UserInfo;
import com.belrozo.sdk.util.DialogUtil;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;

public class HomeActivity extends BaseActivity {

	/**
	 * Owns the embedded tab activities; it needs the pause and resume forwarding below, or the tab
	 * pages never get those callbacks.
	 */
	LocalActivityManager lam;
	ImageView icon1, icon2, icon3;
	LinearLayout layout1, layout2, layout3;
	TextView textview1, textview2, textview3;
	/**
	 * Public so other classes can set them; onDestroy unregisters both.
	 */
	public BroadcastReceiver info_skin_receiver, info_channel_receiver;
	FrameLayout homeroot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// isFirstStartUp comes from CableNetApplication.init, which must have run before this
		// screen.
		if(CableNetApplication.getInstance().isFirstStartUp){
			Intent intent_help = new Intent(this, HelpActivity.class);
			startActivity(intent_help);
		}
		homeroot = (FrameLayout)findViewById(R.id.homeroot);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.milelio.cablenet.skin");
		// A broadcast with action com.milelio.cablenet.skin makes skin_receiver re-theme the tab
		// bar.
		registerReceiver(skin_receiver, filter);
		// initialize tabhost
		initTabhost(savedInstanceState);
		showMenuByTheme();
		showRootBg();
		// login_info is filled from saved data during init; the result arrives in handler with
		// what 300.
		if(CableNetApplication.getInstance().login_info != null){
			LoginManager.getInstance().login(this, CableNetApplication.getInstance().login_info.name,
					CableNetApplication.getInstance().login_info.pwd, false, handler);
		}
		// start push service with the api_key login type
		if(CabSettingManager.getInstance().notifyOn)
			PushManager.startWork(getApplicationContext(), 0, getMetaValue(this,"api_key"));
	}
	public void showRootBg(){
		if(CabSettingManager.getInstance().isLight){
			homeroot.setBackgroundColor(getResources().getColor(R.color.bg_light_color));
		}else {
			homeroot.setBackgroundColor(getResources().getColor(R.color.bg_dark_color));
		}
	}
	
	/**
	 * Returns null for null arguments, an unknown package, missing meta-data or a missing key.
	 */
	private String getMetaValue(Context context, String metaKey) {
		 Bundle metaData = null;
		 String apiKey = null;
		 if (context == null || metaKey == null) {
		 return null;
		 }
		 try {
		 ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		 if (null != ai) {
		 metaData = ai.metaData;
		 }
		 if (null != metaData) {
		 apiKey = metaData.getString(metaKey);
		 }
		 } catch (PackageManager.NameNotFoundException e) {

		 }
		return apiKey;
	}

	/**
	 * Covers only the tab background and icons; textview1 to textview3 keep their colours.
	 */
	private void showMenuByTheme() {
		if (CabSettingManager.getInstance().isLight) {
			layout1.setBackgroundResource(R.drawable.light_menu_bg);
			layout2.setBackgroundResource(R.drawable.light_menu_bg);
			layout3.setBackgroundResource(R.drawable.light_menu_bg);
			icon1.setImageResource(R.drawable.infor_tab);
			icon2.setImageResource(R.drawable.quot_tab);
			icon3.setImageResource(R.drawable.company_tab);
		} else {
			layout1.setBackgroundResource(R.drawable.dark_menu_bg);
			layout2.setBackgroundResource(R.drawable.dark_menu_bg);
			layout3.setBackgroundResource(R.drawable.dark_menu_bg);
			icon1.setImageResource(R.drawable.dark_infor_tab);
			icon2.setImageResource(R.drawable.dark_quot_tab);
			icon3.setImageResource(R.drawable.dark_company_tab);
		}
	}

	public void initTabhost(Bundle savedInstanceState) {
		TabHost tabHost = (TabHost) findViewById(R.id.tabhost_approval);
		// The false flag allows several embedded activities at once, one per tab; dispatchCreate
		// passes saved state back to them.
		lam = new LocalActivityManager(this, false);
		lam.dispatchCreate(savedInstanceState);
		tabHost.setup(lam);
		// information tab
		layout1 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.menu_first, null);
		textview1 = (TextView) layout1.findViewById(R.id.tab_label);
		icon1 = (ImageView) layout1.findViewById(R.id.menu_icon);
		textview1.setText(getString(R.string.menu_first_text));
		tabHost.addTab(tabHost
				.newTabSpec("tab1")
				.setIndicator(layout1)
				.setContent(
						new Intent(this, InformationActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		// market tab
		layout2 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.menu_second, null);
		textview2 = (TextView) layout2.findViewById(R.id.tab_label);
		icon2 = (ImageView) layout2.findViewById(R.id.menu_icon);
		textview2.setText(getString(R.string.menu_second_text));
		tabHost.addTab(tabHost
				.newTabSpec("tab2")
				.setIndicator(layout2)
				.setContent(
						new Intent(this, MarketActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		// company tab
		layout3 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.menu_third, null);
		textview3 = (TextView) layout3.findViewById(R.id.tab_label);
		icon3 = (ImageView) layout3.findViewById(R.id.menu_icon);
		textview3.setText(getString(R.string.menu_third_text));
		tabHost.addTab(tabHost
				.newTabSpec("tab3")
				.setIndicator(layout3)
				.setContent(
						new Intent(this, CompanyActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		// tab1 is the information tab, so the app opens there.
		tabHost.setCurrentTabByTag("tab1");
		// Shared through the application so other screens can switch tabs.
		CableNetApplication.getInstance().MenuTab = tabHost;
	}

	@Override
	protected void onPause() {
		// isFinishing is passed so the embedded activities are finished too when the host is.
		lam.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onResume() {
		lam.dispatchResume();
		super.onResume();
	}

	/**
	 * Case 300 takes the result object from msg.obj and maps it to UserInfo, only if checkStatus
	 * accepts the message; parse errors are logged and user_info keeps its old value.
	 */
	CableHandler handler = new CableHandler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//login get userinfo
			case 300:
				if(checkStatus(msg)){
					try {
						JSONObject object = ((JSONObject) msg.obj).getJSONObject("result");
						CableNetApplication.getInstance().user_info = (UserInfo)ParseJSONTools.getInstance().fromJsonToJava(object, UserInfo.class);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	BroadcastReceiver skin_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(android.content.Context context,
				android.content.Intent intent) {
			showMenuByTheme();
		};
	};

	/**
	 * Empty: this screen saves no state of its own.
	 */
	@Override
	protected void saveTemp(Bundle outSate) {

	}

	@Override
	protected void resumeTemp(Bundle savedInstanceState) {
	}

	/**
	 * Empty: the home screen has no title bar, so BaseActivity never calls this with a view.
	 */
	@Override
	protected void initTitle(View v) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(skin_receiver);
		unregisterReceiver(info_skin_receiver);
		unregisterReceiver(info_channel_receiver);
		// Stops the whole process after cleanup, so closing this screen quits the app.
		System.exit(0);
	}

	/**
	 * Called by a tab page from BaseActivity.onKeyDown when back is pressed; confirming finishes
	 * this activity, which reaches onDestroy and exits.
	 */
	public void showExitDialog(){
		DialogUtil.showExitDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HomeActivity.this.finish();
			}
		});
	}
}
