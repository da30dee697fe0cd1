/*
 * Settings screen that shows and saves the notification and web-cache toggles, shows the chosen
 * text size and the image disk-cache size, and clears that cache. It also checks the server for a
 * new version, opens the text-size and about pages, and closes itself on a rightward swipe.
 * onCreate sets the layout and binds the views. It sets the toggles from CabSettingManager before
 * attaching their listeners, then fills the labels and applies the light or dark theme. Row clicks
 * go through onClick. The version check sends a GET request whose reply arrives in handler. The
 * text-size page returns result 10 to make this screen refresh its size label.
 */
package com.milelio.cablenet.activity.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.Constant;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.VersionModal;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.service.Request;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belrozo.sdk.util.DialogUtil;
import com.belrozo.sdk.util.FileHelper;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.util.Util;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Toggle changes arrive in onCheckedChanged. Touches reach onFling through mGestureDetector, which
 * onTouchEvent feeds.
 */
public class AppSettingActivity extends  BaseActivity implements
		CompoundButton.OnCheckedChangeListener, GestureDetector.OnGestureListener {

	@InjectView(R.id.clear_set)
	View clear_set;
	@InjectView(R.id.btn_notify)
	ToggleButton btn_notify;
	@InjectView(R.id.bottom_lay)
	View bottom_lay;
	@InjectView(R.id.cache_size_lab)
	TextView cache_size_lab;
	@InjectView(R.id.btn_cache)
	ToggleButton btn_cache;
	@InjectView(R.id.size_label)
	TextView size_label;
	@InjectView(R.id.version_label)
	TextView version_label;
	@InjectView(R.id.fifth_lab)
	TextView fifth_lab;
	@InjectView(R.id.forth_lab)
	TextView forth_lab;
	@InjectView(R.id.fir_lab)
	TextView fir_lab;
	@InjectView(R.id.text_set)
	View text_set;
	@InjectView(R.id.fir_arrow)
	ImageView fir_arrow;
	@InjectView(R.id.about_arrow)
	ImageView about_arrow;
	@InjectView(R.id.sixth_lab)
	TextView sixth_lab;
	@InjectView(R.id.version_lay)
	View version_lay;
	@InjectView(R.id.third_lab)
	TextView third_lab;
	@InjectView(R.id.sec_lab)
	TextView sec_lab;
	@InjectView(R.id.about_lay)
	View about_lay;
	@InjectView(R.id.top_lay)
	View top_lay;
	/**
	 * Created at the end of onCreate; onTouchEvent uses it, so it is null before then.
	 */
	GestureDetector mGestureDetector;

	@OnClick({ R.id.text_set, R.id.clear_set, R.id.version_lay, R.id.about_lay })
	public void onClick(View v) {
		// Any id not listed in the switch falls through without action.
		int id = v.getId();
		switch (id) {
		case R.id.text_set:
			Intent tomanager_intent = new Intent(this,
					TextManagerActivity.class);
			// Request code 1000 is sent, but onActivityResult checks only the result code, not
			// this value.
			PageController.intentWithResultAnimation(tomanager_intent, 1000,
					this);
			break;
		case R.id.clear_set:
			DialogUtil.showConfirmDialog(this, R.string.clear_label,
					R.string.clear_tip, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After clearing, the label is set directly to the same text
							// showCacheSize shows for an empty directory, instead of measuring it
							// again.
							ImageLoader.getInstance().clearDiskCache();
							cache_size_lab.setText("0.0M");
							ToastUtil.showShortToast("清理成功");
						}
					});

			break;
		case R.id.version_lay:
			getVersion();
			break;
		case R.id.about_lay:
			Intent intent_about = new Intent(this, AboutUsActivity.class);
			PageController.intentWithAnimation(intent_about, this);
			break;
		}
	}

	/**
	 * Handles the version-check reply that getVersion sends. Only a 300 reply that passes
	 * checkStatus is acted on; a connection error or timeout is dropped without a message.
	 */
	CableHandler handler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 300 && checkStatus(msg)) {
				try {
					// Uses only the first element of the "result" array; a missing key or an empty
					// array throws and ends in the catch below.
					JSONObject js = ((JSONObject) msg.obj)
							.getJSONArray("result").getJSONObject(0);
					final VersionModal item = (VersionModal) ParseJSONTools
							.getInstance().fromJsonToJava(js,
									VersionModal.class);
					// Compares for string equality, so any difference from the running
					// engine_version leads to the update dialog.
					if (CableNetApplication.getInstance().engine_version
							.equals(item.VersionNo)) {
						ToastUtil.showShortToast("已经是最新版本");
					} else {
						DialogUtil.showConfirmDialog(
								AppSettingActivity.this, R.string.update_label,
								R.string.update_tip,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The URL must be non-null and contain "http" somewhere
										// before a browser is started; otherwise the user gets an
										// error toast.
										if (item.VerURL != null
												&& item.VerURL.contains("http")) {
											Util.startBrowser(AppSettingActivity.this,
													item.VerURL);
										} else {
											ToastUtil.showShortToast(
													"服务器下载地址错误");
										}

									}

								});
					}
				} catch (Exception e) {
					// Parse failures are only printed; the user sees no message.
					e.printStackTrace();
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_setting);
		ButterKnife.inject(this);
		// The toggles are set here, before the listeners are attached further down, so these calls
		// do not trigger onCheckedChanged and its push and save side effects.
		if (CabSettingManager.getInstance().notifyOn) {
			btn_notify.setChecked(true);
		} else {
			btn_notify.setChecked(false);
		}
		if (CabSettingManager.getInstance().useWebCache) {
			btn_cache.setChecked(true);
		} else {
			btn_cache.setChecked(false);
		}
		btn_notify.setOnCheckedChangeListener(this);
		btn_cache.setOnCheckedChangeListener(this);
		showTextSize();
		showCacheSize();
		version_label.setText(CableNetApplication.getInstance().engine_version);
		// Theme branch. Only the dark branch also recolors cache_size_lab; in the light theme it
		// keeps its layout color.
		if (CabSettingManager.getInstance().isLight) {
			top_lay.setBackgroundResource(R.drawable.light_setting_kuang);
			bottom_lay.setBackgroundResource(R.drawable.login_body_bg);
			btn_notify
					.setButtonDrawable(R.drawable.iphone_togglebutton);
			btn_cache.setButtonDrawable(R.drawable.iphone_togglebutton);
			fir_arrow.setImageResource(R.drawable.arrow);
			about_arrow.setImageResource(R.drawable.arrow);
			fir_lab.setTextColor(getResources().getColor(R.color.text_light_color));
			sec_lab.setTextColor(getResources().getColor(R.color.text_light_color));
			third_lab.setTextColor(getResources().getColor(R.color.text_light_color));
			forth_lab.setTextColor(getResources().getColor(R.color.text_light_color));
			fifth_lab.setTextColor(getResources().getColor(R.color.text_light_color));
			sixth_lab.setTextColor(getResources().getColor(R.color.text_light_color));
		} else {
			top_lay.setBackgroundResource(R.drawable.dark_setting_kuang);
			bottom_lay
					.setBackgroundResource(R.drawable.dark_login_body_bg);
			btn_notify
					.setButtonDrawable(R.drawable.dark_iphone_togglebutton);
			btn_cache
					.setButtonDrawable(R.drawable.dark_iphone_togglebutton);
			fir_arrow.setImageResource(R.drawable.dark_arrow);
			about_arrow.setImageResource(R.drawable.dark_arrow);
			// ARGB value: fully opaque medium gray.
			fir_lab.setTextColor(0xff666666);
			sec_lab.setTextColor(0xff666666);
			third_lab.setTextColor(0xff666666);
			forth_lab.setTextColor(0xff666666);
			fifth_lab.setTextColor(0xff666666);
			sixth_lab.setTextColor(0xff666666);
			cache_size_lab.setTextColor(0xff666666);
		}
		// The activity serves as both context and gesture listener.
		mGestureDetector = new GestureDetector(AppSettingActivity.this, AppSettingActivity.this);
	}

	private void showTextSize() {
		int level = CabSettingManager.getInstance().textSize;
		// Maps levels 0 to 3 to four size labels; any other value leaves the label as it was.
		switch (level) {
		case 0:
			size_label.setText("小");
			break;
		case 1:
			size_label.setText("中");
			break;
		case 2:
			size_label.setText("大");
			break;
		case 3:
			size_label.setText("特大");
			break;
		}
	}

	private void showCacheSize() {
		// The configured disk cache must be a BaseDiscCache, because this cast comes before the
		// try and so is not caught.
		BaseDiscCache cache = (BaseDiscCache) ImageLoader.getInstance()
				.getDiskCache();
		try {
			long temp_size = FileHelper.getDirSize(cache.getDirectory());
			// Worked sizes: 0 bytes shows "0.0M"; 50,000 bytes (up to 102,400) shows "(0.1M)";
			// 1,572,864 bytes is 1.5 MB and shows "1.5M".
			if (temp_size == 0) {
				cache_size_lab.setText("0.0M");
			} else if (temp_size <= 100 * 1024) {
				cache_size_lab.setText("(0.1M)");
			} else {
				float data = (float) temp_size / 1024 / 1024;
				// The pattern "##0.0" always prints at least one whole digit and exactly one
				// decimal.
				DecimalFormat fnum = new DecimalFormat("##0.0");
				cache_size_lab.setText(fnum.format(data) + "M");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void saveTemp(Bundle bundle) {

	}

	@Override
	protected void resumeTemp(Bundle bundle) {

	}

	@Override
	protected void initTitle(View v) {
		((TextView) this.findViewById(R.id.title_info)).setText("设置");
	}

	/**
	 * Sends ClientType=android as a query parameter to Constant.VERSION_URL. The reply is
	 * delivered to handler, not returned here.
	 */
	private void getVersion() {
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ClientType", "android");
		req.createGetUrl(Constant.VERSION_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle's save is called after the change and receives only the context, not
		// isChecked.
		int id = buttonView.getId();
		if (id == R.id.btn_notify) {
			// Push follows the toggle's new position.
			if (!isChecked) {
				PushManager.stopWork(this);
			} else {
				PushManager.resumeWork(this);
			}
			CabSettingManager.getInstance().saveNotifyStatus(this);
		}
		// A separate if, not else; the two ids are distinct, so at most one branch runs.
		if (id == R.id.btn_cache) {
			CabSettingManager.getInstance().saveWebCacheStatus(this);
		}
	}

	@Override
	protected void onActivityResult(int req, int result, Intent data) {
		super.onActivityResult(req, result, data);
		// Any request with result 10 refreshes the size label; the request code is ignored.
		if (result == 10) {
			showTextSize();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// a horizontal swipe to the right closes the page
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX > 0) {
				PageController.finishWithAnimation(AppSettingActivity.this);
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach here, so swipes over clickable rows may
		// not close the page.
		return this.mGestureDetector.onTouchEvent(event);
	}

}
