/*
 * Lets the user recover a password by an SMS code or by an email link, using the contact details
 * passed from ForgetPwdActivity. initView reads the intent extras, shows masked email and phone,
 * and picks which ViewFlipper page is visible. initTitle shows the page toggle only when both
 * contacts exist. Requesting a code starts a 120-second countdown on timeHandler, and codeHandler
 * stores the code the server returns in code_result. btn_commit checks the typed code against
 * code_result before opening SetNewPwdActivity. The email path only shows a confirmation dialog
 * when the request succeeds.
 */
package com.milelio.cablenet.activity.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.UserManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.service.PageController;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.widget.IphoneButton;

// 忘记密码通过手机验证码或邮箱找回密码
public class ForgetPwdYZActivity extends BaseActivity {

	@OnClick({ R.id.btn_commit, R.id.btn_yzm, R.id.btn_email_commit,
			R.id.btn_right })
	public void onClick(View v) {
		switch (v.getId()) {
		// Only a typed code that matches code_result lets the user move on; the userId from the
		// intent is forwarded under the userId key.
		case R.id.btn_commit:
			if (checkPhoneYZMEmpty()) {
				Intent intent = new Intent(this, SetNewPwdActivity.class);
				intent.putExtra("userId", userId);
				PageController.intentWithAnimation(intent, this);
			}
			break;

		case R.id.btn_yzm:
			// The countdown starts before the request is sent. The button is disabled, the first
			// message at once drops count to 119 and shows it, and timeHandler then reposts itself
			// each second.
			count = 120;
			btn_yzm.setEnabled(false);
			timeHandler.sendEmptyMessage(0);
			UserManager.getInstance().getCode(this, phoneString, codeHandler);

			break;

		case R.id.btn_email_commit:
			UserManager.getInstance().GetPwdByEmail(this, name, emailString,
					emailHandler);
			break;
		case R.id.btn_right:
			// index tracks the flipper page: 0 is the first (phone) page and 1 is the email page.
			// The label names the page the next press switches to, so on the email page it reads
			// 手机验证.
			if (index == 0) {
				index++;
				viewFlipper.showNext();
				btn_right.setText("手机验证");
			} else {
				index--;
				viewFlipper.showPrevious();
				btn_right.setText("邮箱验证");
			}
			break;

		default:
			break;
		}
	}

	@InjectView(R.id.viewFlipper)
	ViewFlipper viewFlipper;

	@InjectView(R.id.btn_right)
	IphoneButton btn_right;
	@InjectView(R.id.btn_email_commit)
	IphoneButton btn_email_commit;
	@InjectView(R.id.btn_commit)
	IphoneButton btn_commit;
	@InjectView(R.id.edit_yzm)
	EditText edit_yzm;
	@InjectView(R.id.btn_yzm)
	IphoneButton btn_yzm;
	@InjectView(R.id.email_text)
	TextView email_text;
	@InjectView(R.id.phone_text)
	TextView phone_text;

	/**
	 * Seconds left on the resend countdown; it is set to 120 on each code request and lowered by
	 * timeHandler.
	 */
	int count;
	/**
	 * Holds the result field of the code reply. It stays null until a reply passes checkStatus, so
	 * before then checkPhoneYZMEmpty rejects every typed code as not matching.
	 */
	private String code_result;
	CableHandler codeHandler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					try {
						JSONObject object = (JSONObject) msg.obj;
						code_result = object.getString("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
			// Closes the progress dialog whatever the message code, including failures.
			UserManager.getInstance().closeProgressDialog();

		}
	};
	CableHandler emailHandler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					// On success the user only sees a dialog telling them to follow the emailed
					// link within 72 hours; the dialog's button just dismisses it.
					AlertDialog dia = new AlertDialog.Builder(
							ForgetPwdYZActivity.this)
							.setTitle(R.string.clear_label)
							.setMessage(
									"发送成功，请进入您的邮箱查收含有激活链接的邮件。请在72小时内登录邮箱，点击邮件链接继续申请找回密码")
							.setPositiveButton(R.string.sure,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).create();
					dia.show();
				}
				break;

			case 500:
			case 520:
				ToastUtil.showShortToast("当前网络状况较差，请稍候重试。");
				break;
			}

			UserManager.getInstance().closeProgressDialog();
		}
	};
	String emailString;
	String phoneString;
	String userId;// 用户id
	String name;
	int index;

	Handler timeHandler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message lowers count by one. Starting from 120, the label counts from 119 down
			// to 1 a second apart; when count reaches 0 the button is re-enabled and no further
			// message is posted.
			count--;
			if (count != 0) {
				btn_yzm.setText(count + "秒后重新发送");
				timeHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				btn_yzm.setEnabled(true);
				btn_yzm.setText("免费获取验证码");
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layer_forget_pwd_yz);
		ButterKnife.inject(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending countdown message so timeHandler stops touching btn_yzm once the
		// activity is gone.
		timeHandler.removeCallbacksAndMessages(null);

	}

	private void initView() {
		emailString = getIntent().getStringExtra("HUS_EMAIL");
		phoneString = getIntent().getStringExtra("HUS_MOBILE");
		userId = getIntent().getStringExtra("HUB_ID");
		name = getIntent().getStringExtra("HUB_NAME");
		if (emailString != null && !emailString.equals("")) {
			if (!emailString.contains("@")) {
				email_text.setText(emailString);
			} else {
				email_text.setText(emailString.substring(0, 1) + "***"
						+ emailString.substring(emailString.indexOf("@"),
								emailString.length()));
			}
		}
		if (phoneString != null && !phoneString.equals("")) {
			String phoneShowText;
			// Only 11-character numbers are masked, keeping the first 3 and last 4 digits:
			// 12345678901 becomes 123***8901. Other lengths are shown in full.
			if (phoneString.length() != 11) {
				phone_text.setText(phoneString);
			} else {
				phoneShowText = phoneString.substring(0, 3)
						+ "***"
						+ phoneString.substring(phoneString.length() - 4,
								phoneString.length());
				phone_text.setText(phoneShowText);
			}
			// The code input and send button are themed only when a phone number is present;
			// initMyButton is called after the background is set in both branches.
			if (CabSettingManager.getInstance().isLight) {
				edit_yzm.setBackgroundResource(R.drawable.yzm_kuang);
				btn_yzm.setBackgroundResource(R.drawable.btn_yzm_bg);
				btn_yzm.initMyButton();
			} else {
				edit_yzm.setBackgroundResource(R.drawable.dark_yzm_kuang);
				btn_yzm.setBackgroundResource(R.drawable.dark_btn_yzm_bg);
				btn_yzm.initMyButton();
			}
		}
		// With an empty phone and a non-empty email, the flipper opens on its second page; with
		// both empty it is hidden. A null phone skips both branches.
		if (phoneString != null && phoneString.equals("") && emailString != null
				&& !emailString.equals("")) {
			viewFlipper.showNext();
		} else if (phoneString != null && phoneString.equals("")
				&& emailString != null && emailString.equals("")) {
			viewFlipper.setVisibility(View.INVISIBLE);
		}

	}

	private boolean checkPhoneYZMEmpty() {
		boolean result = false;
		// Returns true only when the trimmed code is non-blank and equals code_result; each
		// rejection shows its own toast.
		if (edit_yzm.getText().toString().trim().equals("")) {
			ToastUtil.showShortToast("验证码不能为空");
		} else {
			if (!edit_yzm.getText().toString().trim().equals(code_result)) {
				ToastUtil.showShortToast("验证码不符");
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	protected void saveTemp(Bundle bundle) {
	}

	@Override
	protected void resumeTemp(Bundle bundle) {
	}

	@Override
	protected void initTitle(View view) {
		((TextView) findViewById(R.id.title_info)).setText("找回密码");
		// The toggle appears only when both phone and email are non-empty, with its default
		// background removed.
		if (phoneString != null && !phoneString.equals("") && emailString != null
				&& !emailString.equals("")) {
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setBackgroundDrawable(null);
			btn_right.setText("邮箱验证");
		}
		if (!CabSettingManager.getInstance().isLight) {
			// In the dark theme the toggle label gets a fixed opaque blue ARGB color; in the light
			// theme the label color is not changed here.
			btn_right.setTextColor(0xff005194);
		}
	}
}
