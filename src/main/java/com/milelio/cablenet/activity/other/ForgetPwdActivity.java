/*
 * Takes a phone number, passes it to PwdManager.getUserInfo, and forwards the contact details in
 * the reply to ForgetPwdYZActivity. onCreate inflates the layout, binds the views and picks a
 * light or dark input frame. On a 300 reply that passes checkStatus, the handler reads email,
 * mobile, id and code from the result object and starts the verification screen. Codes 500 and 520
 * show a retry toast instead.
 */
package com.milelio.cablenet.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.PwdManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.service.PageController;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.util.Util;

// 忘记密码得到用户的手机号码
public class ForgetPwdActivity extends BaseActivity {
	@InjectView(R.id.btn_next)
	Button btn_next;
	@InjectView(R.id.edit_name)
	EditText edit_name;
	@InjectView(R.id.name_lay)
	View name_lay;

	@OnClick(R.id.btn_next)
	public void onClick(View v) {
		// Trimming means input made only of spaces counts as empty, so it is rejected with a toast
		// and never sent.
		String temp = edit_name.getText().toString().trim();
		if (temp.equals("")) {
			ToastUtil.showShortToast("手机号不能为空");
		} else {
			PwdManager.getInstance().getUserInfo(this, temp, handler);
		}
	}

	CableHandler handler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					try {
						JSONObject object = ((JSONObject) msg.obj)
								.getJSONObject("result");
						// Both strings are kept in fields and also passed on as intent extras
						// under the HUS_ keys, which ForgetPwdYZActivity reads back.
						emailString = object.getString("HUB_EMAIL");
						phoneString = object.getString("HUB_MOBILE");
						String userId = object.getString("HUB_ID");
						String name = object.getString("HUB_CODE");
						Intent intent = new Intent(ForgetPwdActivity.this,
								ForgetPwdYZActivity.class);
						intent.putExtra("HUS_EMAIL", emailString);
						intent.putExtra("HUS_MOBILE", phoneString);
						intent.putExtra("HUB_ID", userId);
						intent.putExtra("HUB_NAME", name);
						PageController.intentWithAnimation(intent,
								ForgetPwdActivity.this);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case 500:
			case 520:
				ToastUtil.showShortToast("当前网络状况较差，请稍候重试。");
				break;
			default:
				break;
			}

			// Runs after every message code, so the progress dialog closes and the keyboard hides
			// on failures and unknown codes too.
			PwdManager.getInstance().closeProgressDialog();
			Util.hidekeyboard(ForgetPwdActivity.this);
		}
	};

	String emailString;
	String phoneString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layer_forget_pwd);
		ButterKnife.inject(this);
		if (CabSettingManager.getInstance().isLight) {
			name_lay.setBackgroundResource(R.drawable.kuang);
		} else {
			name_lay.setBackgroundResource(R.drawable.dark_kuang);
		}
	}

	@Override
	protected void saveTemp(Bundle bundle) {
	}

	@Override
	protected void resumeTemp(Bundle bundle) {
	}

	@Override
	protected void initTitle(View view) {
		((TextView) findViewById(R.id.title_info)).setText("忘记密码");
	}

}
