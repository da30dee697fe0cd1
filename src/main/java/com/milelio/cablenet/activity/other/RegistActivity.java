/*
 * A registration screen that collects a user name, phone number, password and verification code.
 * Each field is checked locally when it loses focus, and the name and phone are also checked
 * through UserManager; a tick or cross icon per row shows the outcome. Requesting a code runs a
 * chain: a remote name check, then a remote phone check, then all local rules, and only then a
 * 120-step countdown and a UserManager code request. The received code is stored together with the
 * phone number it was requested for. Registering needs checkEmpty to pass and the agreement box to
 * be ticked; on success, control returns to the caller with the name and password. Every handler
 * acts only on msg.what 300.
 */
package com.milelio.cablenet.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.RegistManager;
import com.milelio.cablenet.logic.UserManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.service.PageController;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.util.Util;
import com.belrozo.sdk.widget.IphoneButton;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RegistActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	@InjectView(R.id.phone_lay)
	View phone_lay;
	@InjectView(R.id.name_lay)
	View name_lay;
	@InjectView(R.id.edit_phone)
	EditText edit_phone;
	@InjectView(R.id.edit_name)
	EditText edit_name;
	@InjectView(R.id.btn_yzm)
	IphoneButton btn_yzm;
	@InjectView(R.id.edit_pwd)
	EditText edit_pwd;
	@InjectView(R.id.pwd_lay)
	View pwd_lay;
	@InjectView(R.id.correct1)
	ImageView correct1;
	@InjectView(R.id.correct2)
	ImageView correct2;
	@InjectView(R.id.correct3)
	ImageView correct3;
	@InjectView(R.id.error1)
	ImageView error1;
	@InjectView(R.id.error2)
	ImageView error2;
	@InjectView(R.id.error3)
	ImageView error3;
	@InjectView(R.id.edit_yzm)
	EditText edit_yzm;
	@InjectView(R.id.check)
	CheckBox agree_box;
	@InjectView(R.id.btn_reg)
	Button btn_reg;
	@InjectView(R.id.btn_protocal)
	Button btn_protocal;

	/**
	 * Holds the latest code returned by the server. Until one arrives it is null, so checkEmpty
	 * reports any typed code as a mismatch.
	 */
	private String code_result;
	/**
	 * Maps each received code to the phone text it was requested for. checkEmpty uses this to
	 * reject a code once the phone field has changed.
	 */
	HashMap<String, String> codeMap = new HashMap<String, String>();

	/**
	 * Receives the registration result. closeProgressDialog sits after the switch, so it runs for
	 * every message, whether or not the status check passed.
	 */
	CableHandler handler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					ToastUtil.showShortToast("注册成功");
					Intent in = new Intent();
					in.putExtra("name", edit_name.getText().toString().trim());
					in.putExtra("pwd", edit_pwd.getText().toString().trim());
					// Returns the trimmed name and password to the calling activity under result
					// code 10 before the screen closes.
					setResult(10, in);
					finish();
					Util.hidekeyboard(RegistActivity.this);
				}
				break;
			}
			RegistManager.getInstance().closeProgressDialog();
		}

	};

	/**
	 * Final step of the code-request chain. It stores the result string and the phone field's raw,
	 * untrimmed text. The progress dialog closes for any message.
	 */
	CableHandler codeHandler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					try {
						code_result = ((JSONObject) msg.obj).getString("result");
						codeMap.put(code_result, edit_phone.getText().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			UserManager.getInstance().closeProgressDialog();
		}

	};
	/**
	 * Handles the remote name check started when the name field loses focus. Only row 0's icon and
	 * a toast change here.
	 */
	CableHandler validNameHandler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					showCheckResult(0, true);
				} else {
					showCheckResult(0, false);
					ToastUtil.showShortToast("用户名已注册");
				}
				break;
			}

		}
	};

	/**
	 * First step of the chain started by btn_yzm. Only a passing name check goes on to the remote
	 * phone check, with cevalidPhoneHandler as the callback.
	 */
	CableHandler cevalidNameHandler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					UserManager.getInstance().isPhoneValid(edit_phone.getText().toString().trim(), cevalidPhoneHandler);
				} else {
					showCheckResult(0, false);
					ToastUtil.showShortToast("用户名不符合注册规则");
				}
				break;
			}

		}
	};

	CableHandler validPhoneHandler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					showCheckResult(1, true);
				} else {
					showCheckResult(1, false);
					ToastUtil.showShortToast("手机号已注册");
				}
				break;
			}

		}
	};
	/**
	 * Second step of the chain. After the remote phone check passes, it re-runs every local rule,
	 * and the first failure shows a toast and returns before any countdown or code request. If the
	 * remote check fails, the server's message text is shown instead.
	 */
	CableHandler cevalidPhoneHandler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					if (edit_name.getText().toString().trim().equals("")) {
						ToastUtil.showShortToast("用户名不符合注册规则");
						return;
					}
					try {
						// The name is measured in GB2312 bytes rather than characters. For
						// example, three Chinese characters take 6 bytes and pass the minimum,
						// while "abc" takes 3 bytes and fails. An encoding exception also stops
						// the chain.
						if (edit_name.getText().toString().getBytes("gb2312").length < 6
								|| edit_name.getText().toString().getBytes("gb2312").length > 32
								|| edit_name.getText().toString().contains(" ")) {
							ToastUtil.showShortToast("用户名不符合注册规则");
							return;
						}
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
						return;
					}

					if (edit_phone.getText().toString().equals("")) {
						ToastUtil.showShortToast("手机号不符合注册规则");
						return;
					}
					if (!Util.patternPhoneNumber(edit_phone.getText().toString().trim())) {
						ToastUtil.showShortToast("手机号不符合注册规则");
						return;
					}

					if (edit_pwd.getText().toString().trim().equals("")) {
						ToastUtil.showShortToast("密码不符合注册规则");
						return;
					}

					// The password limit of 6 to 34 counts characters after trimming. The space
					// test, however, looks at the untrimmed text.
					if (edit_pwd.getText().toString().trim().length() < 6 || edit_pwd.getText().toString().trim().length() > 34
							|| edit_pwd.getText().toString().contains(" ")) {
						ToastUtil.showShortToast("密码不符合注册规则");
						return;
					}
					// 验证过关开始验证码倒计时
					showCheckResult(0, true);
					showCheckResult(1, true);
					showCheckResult(2, true);
					// The first countdown message is sent at once, and timeHandler decrements
					// before it displays. So the button first shows 119, and the phone field stays
					// locked until the count reaches 0.
					count = 120;
					btn_yzm.setEnabled(false);
					edit_phone.setEnabled(false);
					timeHandler.sendEmptyMessage(0);
					UserManager.getInstance().getCode(RegistActivity.this, edit_phone.getText().toString().trim(), codeHandler);
					if (CabSettingManager.getInstance().isLight) {
						btn_yzm.setBackgroundResource(R.drawable.btn_yzm_bg);
						btn_yzm.initMyButton();
					} else {
						btn_yzm.setBackgroundResource(R.drawable.dark_btn_yzm_bg);
						btn_yzm.initMyButton();
					}

				} else {
					showCheckResult(1, false);
					JSONObject jobj = (JSONObject) msg.obj;
					try {
						ToastUtil.showShortToast(jobj.getString("message"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}

		}
	};
	/**
	 * Seconds left on the countdown. It is set by cevalidPhoneHandler and decremented only by
	 * timeHandler.
	 */
	int count;
	/**
	 * Each message decrements count. While count is non-zero, the handler shows the remaining
	 * seconds and posts itself again after 1000 ms. At zero it unlocks the button and the phone
	 * field and restores the button's default look. Starting from 120, this takes 119 ticks after
	 * the immediate first one.
	 */
	Handler timeHandler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			count--;
			if (count != 0) {
				btn_yzm.setText(count + "秒后重新发送");
				timeHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				btn_yzm.setEnabled(true);
				edit_phone.setEnabled(true);
				btn_yzm.setText("重新获取验证码");
				btn_yzm.setBackgroundResource(R.drawable.btn_get_yzm_bg);
				btn_yzm.initMyButton();
			}
		};
	};

	/**
	 * Nothing happens on gaining focus. On losing it, the phone and name go through local checks
	 * first, and only values that pass are sent for a remote check. The password is checked
	 * locally only.
	 */
	@OnFocusChange({ R.id.edit_phone, R.id.edit_name, R.id.edit_pwd })
	public void onFocusChange(View v, boolean b) {
		switch (v.getId()) {
		case R.id.edit_phone:
			if (!b) {
				if (edit_phone.getText().toString().trim().equals("")) {
					ToastUtil.showShortToast("手机号不能为空");
					showCheckResult(1, false);
				} else if (Util.patternPhoneNumber(edit_phone.getText().toString().trim())) {
					UserManager.getInstance().isPhoneValid(edit_phone.getText().toString().trim(), validPhoneHandler);
				} else {
					ToastUtil.showShortToast("手机号非法");
					showCheckResult(1, false);
				}
			}
			break;
		case R.id.edit_name:
			if (!b) {
				if (edit_name.getText().toString().trim().equals("")) {
					ToastUtil.showShortToast("用户名不能为空");
					showCheckResult(0, false);
				} else {
					try {
						// The name must be 6 to 32 GB2312 bytes and contain no space. The remote
						// check receives the trimmed text.
						if (edit_name.getText().toString().getBytes("gb2312").length >= 6
								&& edit_name.getText().toString().getBytes("gb2312").length <= 32
								&& !edit_name.getText().toString().contains(" ")) {
							UserManager.getInstance().isNameValid(edit_name.getText().toString().trim(), validNameHandler);
						} else {
							ToastUtil.showShortToast("用户名长度只能是6-32位(不可含空格)");
							Log.i("--------------", edit_name.getText().toString().trim().length() + "++++++" + edit_name.getText().toString().length());
							showCheckResult(0, false);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.edit_pwd:
			if (!b) {
				if (edit_pwd.getText().toString().trim().equals("")) {
					ToastUtil.showShortToast("密码不能为空");
					showCheckResult(2, false);
				} else if (edit_pwd.getText().toString().trim().length() < 6 || edit_pwd.getText().toString().trim().length() > 34
						|| edit_pwd.getText().toString().contains(" ")) {
					ToastUtil.showShortToast("密码长度只能是6-34个字符(不可含空格)");
					showCheckResult(2, false);
				} else {
					showCheckResult(2, true);
				}

			}
			break;
		}
	}

	@OnClick({ R.id.btn_reg, R.id.btn_protocal, R.id.btn_yzm })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reg:
			// checkEmpty shows its own toast on failure, so only the unticked agreement case needs
			// a message here.
			if (checkEmpty()) {
				String temp1 = edit_name.getText().toString().trim();
				String temp2 = edit_phone.getText().toString().trim();
				String temp3 = edit_pwd.getText().toString().trim();
				if (agree_box.isChecked()) {
					RegistManager.getInstance().regist(RegistActivity.this, temp1, temp2, temp3, handler);
				} else {
					ToastUtil.showShortToast("网络协议未同意");
				}
			}
			break;

		case R.id.btn_protocal:
			Intent intent_protocal = new Intent(RegistActivity.this, ProtocalActivity.class);
			PageController.intentWithAnimation(intent_protocal, this);
			break;

		case R.id.btn_yzm:
			// This button does not request a code directly. It starts the validation chain that
			// leads to codeHandler.
			UserManager.getInstance().isNameValid(edit_name.getText().toString().trim(), cevalidNameHandler);

			break;
		}
	}

	/**
	 * The order matters here. setContentView must come before ButterKnife.inject so the ids can be
	 * found, and the checkbox listener can only be attached after inject fills agree_box. The
	 * light or dark theme then selects the row backgrounds and the protocol text colour.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layer_regist);
		ButterKnife.inject(this);
		agree_box.setOnCheckedChangeListener(this);
		if (CabSettingManager.getInstance().isLight) {
			name_lay.setBackgroundResource(R.drawable.kuang);
			phone_lay.setBackgroundResource(R.drawable.kuang);
			pwd_lay.setBackgroundResource(R.drawable.kuang);
			edit_yzm.setBackgroundResource(R.drawable.yzm_kuang);
			btn_protocal.setTextColor(getResources().getColor(R.color.forget_light_color));
		} else {
			name_lay.setBackgroundResource(R.drawable.dark_kuang);
			phone_lay.setBackgroundResource(R.drawable.dark_kuang);
			pwd_lay.setBackgroundResource(R.drawable.dark_kuang);
			edit_yzm.setBackgroundResource(R.drawable.dark_yzm_kuang);
			btn_protocal.setTextColor(0xff005194);
		}
	}

	@Override
	protected void saveTemp(Bundle outState) {

	}

	@Override
	protected void resumeTemp(Bundle savedInstanceState) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending countdown messages so timeHandler cannot update the views after the
		// activity is destroyed.
		timeHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Returns true only when all checks pass: the name, phone, password and code are non-empty and
	 * valid, the typed code equals code_result, and codeMap maps that code to the current trimmed
	 * phone. The checks run in that order, and the first failure shows a toast. If codeMap has no
	 * entry for code_result, the method returns false with no message.
	 */
	private boolean checkEmpty() {
		if (edit_name.getText().toString().trim().equals("")) {
			ToastUtil.showShortToast("用户名不能为空");
		} else {
			try {
				if (edit_name.getText().toString().getBytes("gb2312").length < 6
						|| edit_name.getText().toString().getBytes("gb2312").length > 32|| edit_name.getText().toString().contains(" ")) {
					ToastUtil.showShortToast("用户名长度只能是6-32位(不可含空格)");
				} else if (edit_phone.getText().toString().trim().equals("")) {
					ToastUtil.showShortToast("手机号不能为空");
				} else if (!Util.patternPhoneNumber(edit_phone.getText().toString().trim())) {
					ToastUtil.showShortToast("手机号非法");
				} else if (edit_pwd.getText().toString().trim().equals("")) {
					ToastUtil.showShortToast("密码不能为空");
				} else if (edit_yzm.getText().toString().trim().equals("")) {
					ToastUtil.showShortToast("验证码不能为空");
				} else if (!edit_yzm.getText().toString().trim().equals(code_result)) {
					ToastUtil.showShortToast("验证码不符");
				} else if (edit_pwd.getText().toString().trim().length() >= 6 && edit_pwd.getText().toString().trim().length() <= 34) {
					if (codeMap.containsKey(code_result)) {
						// 核对验证码对应的手机号是否与当前输入一致，不一致则提示重新获取
						String temp = codeMap.get(code_result);
						if (temp.equals(edit_phone.getText().toString().trim())) {
							return true;
						} else {
							ToastUtil.showShortToast("请重新获取验证码");
						}
					}

				} else {
					ToastUtil.showShortToast("密码长度只能是6-34个字符");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		return false;
	}

	/**
	 * Index 0 is the name row, 1 the phone row and 2 the password row. The flag shows either the
	 * tick or the cross and hides the other. Any other index changes nothing.
	 */
	private void showCheckResult(int index, boolean flag) {
		switch (index) {
		case 0:
			correct1.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
			error1.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
			break;
		case 1:
			correct2.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
			error2.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
			break;
		case 2:
			correct3.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
			error3.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
			break;
		}
	}

	@Override
	protected void initTitle(View title) {
		((TextView) findViewById(R.id.title_info)).setText("注册");

	}

	/**
	 * Keeps the register button's enabled state equal to the agreement checkbox.
	 */
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		System.out.println("################");
		btn_reg.setEnabled(isChecked);

	}

}
