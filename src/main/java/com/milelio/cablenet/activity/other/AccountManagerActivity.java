/*
 * Shows the signed-in user's code and avatar from the shared user_info and offers four actions
 * through one onClick: open the account edit page, open the password page, confirm and dial a
 * business number, or confirm and log out. Logging out clears login_info and user_info, deletes
 * the stored data and finishes with a result for the caller. onResume reloads the name and avatar
 * so that changes saved on AccountEditActivity show on return.
 */
package com.milelio.cablenet.activity.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.UserManager;
import com.milelio.cablenet.service.PageController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belrozo.sdk.util.DialogUtil;
import com.belrozo.sdk.util.Util;

/**
 * 账户管理
 * 
 */
public class AccountManagerActivity extends BaseActivity {

	@InjectView(R.id.pwd_arrow)
	ImageView pwd_arrow;
	@InjectView(R.id.head_lay)
	View head_lay;
	@InjectView(R.id.arrow)
	ImageView arrow;
	@InjectView(R.id.name_lay)
	View name_lay;
	@InjectView(R.id.nick_name)
	TextView nick_name;
	@InjectView(R.id.tip_browser)
	TextView tip_browser;
	@InjectView(R.id.head)
	ImageView head;
	@InjectView(R.id.btn_exit)
	Button btn_exit;
	@InjectView(R.id.pwd_lay)
	View pwd_lay;
	DisplayImageOptions options;

	/**
	 * One handler serves four views and tells them apart by id; any other view falls to the empty
	 * default.
	 */
	@OnClick({ R.id.pwd_lay, R.id.head_lay, R.id.btn_exit, R.id.tip_browser })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_lay:
			Intent intent_edit = new Intent(AccountManagerActivity.this,
					AccountEditActivity.class);
			PageController.intentWithAnimation(intent_edit,
					AccountManagerActivity.this);
			break;
		case R.id.pwd_lay:
			Intent intent_pwd = new Intent(AccountManagerActivity.this,
					ChangePwdActivity.class);
			PageController.intentWithAnimation(intent_pwd,
					AccountManagerActivity.this);
			break;
		case R.id.tip_browser:
			DialogUtil.showConfirmDialog(AccountManagerActivity.this,
					R.string.business_tel_title, "确认拨打0510-55501234?",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Util.dialPhone("0510-55501234", AccountManagerActivity.this);
						}
					});
			break;
		case R.id.btn_exit:
			DialogUtil.showConfirmDialog(AccountManagerActivity.this,
					R.string.exit_label, R.string.exit_account,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The in-memory login_info and user_info are cleared before the stored
							// copies, and the page closes with result code 20 for the activity
							// that opened it.
							CableNetApplication.getInstance().login_info = null;
							CableNetApplication.getInstance().user_info = null;
							// 删除缓存数据
							UserManager.getInstance().deleteDataFromXml(
									AccountManagerActivity.this);
							UserManager.getInstance().clearMemoryUserInfo();
							PageController.finishWithResultAnimation(
									AccountManagerActivity.this, 20);
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_account_manager);
		ButterKnife.inject(this);
		// The light theme only changes the image placeholders, while the dark theme also swaps the
		// backgrounds of the name, head and password rows and both arrows. The corner radius is 25
		// times density, e.g. 50 px at density 2.0.
		if (CabSettingManager.getInstance().isLight)
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.icon_head_default)
					.showImageForEmptyUri(R.drawable.icon_head_default)
					.showImageOnFail(R.drawable.icon_head_default)
					.displayer(
							new RoundedBitmapDisplayer((int) (25 * CableNetApplication
									.getInstance().density))).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).build();
		else {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.dark_icon_head_default)
					.showImageForEmptyUri(R.drawable.dark_icon_head_default)
					.showImageOnFail(R.drawable.dark_icon_head_default)
					.displayer(
							new RoundedBitmapDisplayer((int) (25 * CableNetApplication
									.getInstance().density))).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).build();
			name_lay.setBackgroundResource(R.drawable.dark_kuang);
			head_lay.setBackgroundResource(R.drawable.dark_head_lay_bg);
			pwd_lay.setBackgroundResource(R.drawable.dark_kuang);
			arrow.setImageResource(R.drawable.dark_arrow);
			pwd_arrow.setImageResource(R.drawable.dark_arrow);
		}
		// user_info is read without a null check, so this page expects a user to be signed in when
		// it opens.
		nick_name.setText(CableNetApplication.getInstance().user_info.HUB_CODE);
		if (CableNetApplication.getInstance().user_info.HUB_IMAGE != null)
			ImageLoader.getInstance().displayImage(
					CableNetApplication.getInstance().user_info.HUB_IMAGE,
					head, options);
		// Colors the characters from index 14 up to, but not including, 27 of the tip text; the
		// text must be at least 27 characters long or setSpan throws.
		SpannableStringBuilder style = new SpannableStringBuilder(
				tip_browser.getText());
		style.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.text_light_blue_color)), 14, 27,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tip_browser.setText(style);
	}

	@Override
	protected void saveTemp(Bundle bundle) {
	}

	@Override
	protected void resumeTemp(Bundle bundle) {
	}

	@Override
	protected void initTitle(View v) {
		TextView title = (TextView) findViewById(R.id.title_info);
		title.setText("账号管理");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the onCreate display so that a name or avatar saved by AccountEditActivity
		// appears on return; with no HUB_IMAGE the image already shown is left as it is.
		nick_name.setText(CableNetApplication.getInstance().user_info.HUB_CODE);
		if (CableNetApplication.getInstance().user_info.HUB_IMAGE != null)
			ImageLoader.getInstance().displayImage(
					CableNetApplication.getInstance().user_info.HUB_IMAGE,
					head, options);
	}
}
