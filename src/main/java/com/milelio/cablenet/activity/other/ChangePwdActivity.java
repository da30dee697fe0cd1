/*
 * Password-change screen. It checks three fields locally (current, new, repeated new), sends the
 * change through UserManager.changePwd, and handles the reply in handler. On a 300 reply that
 * passes checkStatus, it reloads the stored login data, saves the login name with the new
 * password, and closes the page. The handler closes UserManager's progress dialog after every
 * message.
 */
package com.milelio.cablenet.activity.other;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.UserManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.service.PageController;
import com.belrozo.sdk.util.ToastUtil;

public class ChangePwdActivity extends BaseActivity{

	@InjectView(R.id.org_pwd_lay)
	View org_pwd_lay;
	@InjectView(R.id.body)
	View body;
	@InjectView(R.id.edit_pwd_third)
	EditText edit_pwd_third;
	@InjectView(R.id.edit_pwd_sec)
	EditText edit_pwd_sec;
	@InjectView(R.id.edit_pwd_fir)
	EditText edit_pwd_fir;
	@InjectView(R.id.btn_commit)
	Button btn_commit;

	@OnClick(R.id.btn_commit)
	public void onClick(View v) {
		// Only the current and new passwords are sent; the repeated field is used only by
		// checkEmpty.
		if (checkEmpty()) {
			UserManager.getInstance().changePwd(this,
					edit_pwd_fir.getText().toString().trim(),
					edit_pwd_sec.getText().toString().trim(), handler);
		}
	}

	CableHandler handler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					ToastUtil.showShortToast("密码修改成功");
					UserManager.getInstance().readLoginDataFromXml(
							ChangePwdActivity.this);
					// The new password is read again from the field at reply time, trimmed as it
					// was when sent.
					UserManager.getInstance().saveUser(
							ChangePwdActivity.this,
							CableNetApplication.getInstance().login_info.name,
							edit_pwd_sec.getText().toString().trim());
					PageController.finishWithAnimation(ChangePwdActivity.this);
				}
				break;
			}
			// Outside the switch, so the dialog closes for every message, including failed or
			// unexpected replies.
			UserManager.getInstance().closeProgressDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_change_pwd);
		ButterKnife.inject(this);
		// Only the dark theme replaces backgrounds; the light theme keeps the layout's defaults.
		if (!CabSettingManager.getInstance().isLight) {
			org_pwd_lay.setBackgroundResource(R.drawable.dark_kuang);
			body.setBackgroundResource(R.drawable.dark_login_body_bg);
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
		((TextView) this.findViewById(R.id.title_info)).setText("修改密码");
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false. Values are
	 * trimmed, so "  123456 " counts as 6 characters.
	 */
	private boolean checkEmpty() {
		boolean result = false;
		if (edit_pwd_fir.getText().toString().trim().equals("")) {
			ToastUtil.showShortToast("原始密码不能为空");
		} else if (edit_pwd_sec.getText().toString().trim().equals("")
				|| edit_pwd_third.getText().toString().trim()
						.equals("")) {
			ToastUtil.showShortToast("新密码不能为空");
		} else if (edit_pwd_sec.getText().toString().trim().length()<6
				|| edit_pwd_sec.getText().toString().trim().length()>34) {
			ToastUtil.showShortToast("密码长度只能是6-34个字符");
		} else if (!edit_pwd_sec.getText().toString().trim()
				.equals(edit_pwd_third.getText().toString().trim())) {
			ToastUtil.showShortToast("密码前后输入不符");
		} else {
			result = true;
		}
		return result;
	}
}
