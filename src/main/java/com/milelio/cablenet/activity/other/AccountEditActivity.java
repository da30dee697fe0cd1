/*
 * Lets the signed-in user change the avatar and, if they are missing, the phone number and email,
 * then submits the changes. initView builds the form from the shared user_info: a phone or email
 * already on file is shown as a label, a missing one gets an input row, and a confirm button is
 * added last. Tapping the head opens an action sheet whose choice starts the album or the camera,
 * and onActivityResult moves the picture through head.jpg into img_data. Confirm validates the
 * inputs and calls changeAccountInfo with handler, whose reply updates user_info, saves it and
 * closes the page.
 */
package com.milelio.cablenet.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.UserManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.UserInfo;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.ActionSheet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belrozo.sdk.util.FileConstant;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.util.Util;
import com.belrozo.sdk.widget.IphoneButton;

import java.io.File;

/**
 * 账户信息修改
 * 
 */
public class AccountEditActivity extends BaseActivity implements
		ActionSheet.ActionSheetListener {

	@InjectView(R.id.head)
	ImageView head;
	@InjectView(R.id.parent)
	ViewGroup parent;
	@InjectView(R.id.name)
	TextView name;
	/**
	 * Non-null only when initView added a phone input because user_info had no mobile; the confirm
	 * button and handler both test it to tell whether a phone was entered.
	 */
	EditText phoneEditText;
	/**
	 * Same rule as phoneEditText, set only when user_info had no email.
	 */
	EditText emailEditText;
	DisplayImageOptions options;
	/**
	 * Stays null until a picture result is decoded in onActivityResult; a non-null value is enough
	 * on its own to make confirm submit.
	 */
	byte[] img_data;

	/**
	 * Offers two choices whose indices, 0 for the album and 1 for the camera, are what
	 * onOtherButtonClick switches on, so reordering the titles changes which action each one runs.
	 */
	@OnClick(R.id.head)
	public void onClick(View v) {
		ActionSheet
				.createBuilder(this, fm)
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("选择相册图片", "现在拍摄")
				.setCancelableOnTouchOutside(true)
				.setListener(AccountEditActivity.this).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_account_edit);
		// Must follow setContentView so that head, parent and name exist before initView uses
		// them.
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		setTheme(R.style.ActionSheetStyleIOS7);
		// The two branches differ only in the placeholder drawable for the light or dark theme;
		// the corner radius is 35 times density, e.g. 70 px at a density of 2.0.
		if (CabSettingManager.getInstance().isLight)
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.icon_edit_bg)
					.showImageForEmptyUri(R.drawable.icon_edit_bg)
					.showImageOnFail(R.drawable.icon_edit_bg)
					.displayer(new RoundedBitmapDisplayer((int) (35 * CableNetApplication
							.getInstance().density))).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).build();
		else
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.dark_icon_edit_bg)
					.showImageForEmptyUri(R.drawable.dark_icon_edit_bg)
					.showImageOnFail(R.drawable.dark_icon_edit_bg)
					.displayer(new RoundedBitmapDisplayer((int) (35 * CableNetApplication
							.getInstance().density))).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).build();
		// With no HUB_IMAGE the light theme keeps the layout's own head image, while the dark
		// theme swaps in the dark placeholder.
		if (CableNetApplication.getInstance().user_info.HUB_IMAGE != null)
			ImageLoader.getInstance().displayImage(
					CableNetApplication.getInstance().user_info.HUB_IMAGE,
					head, options);
		else if (!CabSettingManager.getInstance().isLight)
			head.setImageResource(R.drawable.dark_icon_edit_bg);
		name.setText(CableNetApplication.getInstance().user_info.HUB_CODE);
		// A null or empty mobile means none is on file, so an input row is inflated and
		// phoneEditText is set; otherwise the number is shown as a centered label and
		// phoneEditText stays null.
		if (CableNetApplication.getInstance().user_info.HUB_MOBILE == null
				|| CableNetApplication.getInstance().user_info.HUB_MOBILE
						.equals("")) {
			View mobilLay = LayoutInflater.from(this).inflate(
					R.layout.input_mobile, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The margin is 10 scaled by density, e.g. 30 px at density 3.0, on all four sides.
			int margin = (int) (10 * CableNetApplication.getInstance().density);
			params.setMargins(margin, margin, margin, margin);
			parent.addView(mobilLay, params);
			phoneEditText = (EditText) mobilLay.findViewById(R.id.edit_phone);
			if (!CabSettingManager.getInstance().isLight)
				mobilLay.setBackgroundResource(R.drawable.dark_kuang);
		} else {
			TextView mobile = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			int margin = (int) (10 * CableNetApplication.getInstance().density);
			params.setMargins(margin, margin, margin, margin);
			mobile.setTextColor(getResources()
					.getColor(R.color.text_light_color));
			mobile.setText("Tel:"
					+ CableNetApplication.getInstance().user_info.HUB_MOBILE);
			parent.addView(mobile, params);
		}
		// Same choice for the email, which decides whether emailEditText is set.
		if (CableNetApplication.getInstance().user_info.HUB_EMAIL == null
				|| CableNetApplication.getInstance().user_info.HUB_EMAIL
						.equals("")) {
			View mailLay = LayoutInflater.from(this).inflate(R.layout.input_email, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin = (int) (10 * CableNetApplication.getInstance().density);
			params.setMargins(margin, margin, margin, margin);
			parent.addView(mailLay, params);
			emailEditText = (EditText) mailLay.findViewById(R.id.edit_mail);
			if (!CabSettingManager.getInstance().isLight)
				mailLay.setBackgroundResource(R.drawable.dark_kuang);
		} else {
			TextView email = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			int margin = (int) (10 * CableNetApplication.getInstance().density);
			params.setMargins(margin, margin, margin, margin);
			email.setTextColor(getResources()
					.getColor(R.color.text_light_color));
			email.setText("Email:"
					+ CableNetApplication.getInstance().user_info.HUB_EMAIL);
			parent.addView(email, params);
		}
		// Added after the phone and email rows so it ends up last in parent.
		IphoneButton commit = new IphoneButton(this);
		commit.setText("确认");
		commit.setTextColor(Color.WHITE);
		commit.setBackgroundResource(R.drawable.btn_commit_bg);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no new picture and no input fields there is nothing to send, so the page
				// just closes.
				if (img_data != null || phoneEditText != null
						|| emailEditText != null) {
					boolean isPhoneEdit = false;
					String temp1;
					String temp2;
					// An untouched field sends the value already on file, so the request carries
					// both phone and email.
					if (phoneEditText == null)
						temp1 = CableNetApplication.getInstance().user_info.HUB_MOBILE;
					else {
						temp1 = phoneEditText.getText().toString().trim();
						// A typed phone must pass patternPhoneNumber; on failure a toast is shown
						// and the method returns before any request.
						if (!Util.patternPhoneNumber(temp1)) {
							ToastUtil.showShortToast("手机号非法");
							return;
						}
						// Set only after a typed phone has been validated, and passed to
						// changeAccountInfo as isPhoneEdit.
						isPhoneEdit = true;
					}
					if (emailEditText == null)
						temp2 = CableNetApplication.getInstance().user_info.HUB_EMAIL;
					else {
						temp2 = emailEditText.getText().toString().trim();
						// A typed email must pass checkEmail, or a toast is shown and nothing is
						// sent.
						if (!Util.checkEmail(temp2)) {
							ToastUtil.showShortToast("邮箱格式非法");
							return;
						}
					}
					// The server reply is delivered to handler below.
					UserManager.getInstance().changeAccountInfo(
							AccountEditActivity.this, isPhoneEdit, temp1,
							temp2, img_data, handler);
				} else
					PageController.finishWithAnimation(AccountEditActivity.this);
			}
		});
		commit.initMyButton();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = (int) (10 * CableNetApplication.getInstance().density);
		params.setMargins(margin, margin, margin, margin);
		parent.addView(commit, params);
	}

	/**
	 * Handles the reply to changeAccountInfo: when what is 300 and checkStatus passes, it replaces
	 * or patches user_info, saves it with saveMemoryUserInfo and closes the page.
	 */
	CableHandler handler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					try {
						// A returned result object is taken as the whole new profile and replaces
						// user_info; without one, only the typed phone and email are copied into
						// the current user_info before it is saved.
						if (((JSONObject) msg.obj).has("result")) {
							JSONObject jsonObject = ((JSONObject) msg.obj)
									.getJSONObject("result");
							CableNetApplication.getInstance().user_info = (UserInfo) ParseJSONTools
									.getInstance().fromJsonToJava(jsonObject,
											UserInfo.class);
							UserManager.getInstance().saveMemoryUserInfo(
									jsonObject.toString());
						} else {
							if (phoneEditText != null)
								CableNetApplication.getInstance().user_info.HUB_MOBILE = phoneEditText
										.getText().toString().trim();
							if (emailEditText != null)
								CableNetApplication.getInstance().user_info.HUB_EMAIL = emailEditText
										.getText().toString().trim();
							UserManager.getInstance()
									.saveMemoryUserInfo(
											CableNetApplication.getInstance().user_info
													.toJsonObj().toString());
						}
						ToastUtil.showShortToast("修改成功");
						PageController.finishWithAnimation(AccountEditActivity.this);
						Util.hidekeyboard(AccountEditActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
			// Runs for every message that reaches this handler, whether status failed, the case
			// did not match or an exception was caught.
			UserManager.getInstance().closeProgressDialog();
		}
	};

	@Override
	protected void saveTemp(Bundle bundle) {
	}

	@Override
	protected void resumeTemp(Bundle bundle) {
	}

	@Override
	protected void initTitle(View v) {
		TextView title = (TextView) findViewById(R.id.title_info);
		title.setText("填写个人资料");
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	/**
	 * Both picture paths write through head.jpg under SD_PATH plus UPLOAD_PHOTO_PATH, so without
	 * external storage only a toast is shown.
	 */
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if (FileConstant.sdCardIsExist) {
			if (index == 0) {
				// 打开相册
				Util.openSystemImage(this);
			} else if (index == 1) {
				// 拍照设置头像
				Uri uri = Uri.fromFile(new File(FileConstant.SD_PATH
						+ FileConstant.UPLOAD_PHOTO_PATH, "head.jpg"));
				// The camera is given head.jpg as its target, which is why the results below read
				// that file instead of the returned Intent.
				Util.openCustomSystemCapture(this, uri);
			}
		} else {
			ToastUtil.showShortToast("无法使用图片功能,请先插入sd卡");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 0 is Activity.RESULT_CANCELED, so a cancelled pick, capture or zoom changes
		// nothing.
		if (resultCode != 0) {
			// Request code 1 takes the photo already in head.jpg and passes it to
			// openSystemZoomImage with head.jpg as both input and output, at 100 by 100.
			if (requestCode == 1) {
				File picture = new File(FileConstant.SD_PATH
						+ FileConstant.UPLOAD_PHOTO_PATH, "head.jpg");
				Util.openSystemZoomImage(this, Uri.fromFile(picture),
						Uri.fromFile(picture), 100, 100);
			}
			// Request code 2 takes its input Uri from data and again writes to head.jpg, so both
			// picture paths end at the same file.
			if (requestCode == 2) {
				Util.openSystemZoomImage(this, data.getData(), Uri
						.fromFile(new File(FileConstant.SD_PATH
								+ FileConstant.UPLOAD_PHOTO_PATH, "head.jpg")),
						100, 100);
			}
			// Request code 3 reads the final head.jpg, turns it into the bytes that confirm will
			// upload, and shows a bitmap decoded from those same bytes, so the preview matches
			// what is sent.
			if (requestCode == 3) {
				Bitmap photo = BitmapFactory.decodeFile(FileConstant.SD_PATH
						+ FileConstant.UPLOAD_PHOTO_PATH + "head.jpg");
				img_data = Util.bitmapToBytes(photo, true, true);
				// The source bitmap is recycled once its bytes are taken; the preview uses a fresh
				// decode of img_data instead.
				photo.recycle();
				Bitmap dest_photo = BitmapFactory.decodeByteArray(img_data, 0,
						img_data.length);
				head.setImageBitmap(dest_photo);
			}
		}
	}
}
