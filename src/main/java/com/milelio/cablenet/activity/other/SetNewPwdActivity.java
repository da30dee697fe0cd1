/*
 * Lets a user set a new password for the user id passed in the launching intent. On commit,
 * checkEmpty requires both fields to be filled, the first to be 6 to 34 characters after trimming,
 * and the two to match. Only then is the trimmed first entry sent through PwdManager together with
 * the handler. A reply with code 300 that checkStatus accepts returns the user to the login
 * screen.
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
import com.milelio.cablenet.logic.PwdManager;
import com.milelio.cablenet.modal.CableHandler;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.util.Util;

public class SetNewPwdActivity extends BaseActivity{

	@InjectView(R.id.edit_pwd_sec)EditText edit_pwd_sec;
	@InjectView(R.id.edit_pwd_third)EditText edit_pwd_third;

	@InjectView(R.id.btn_commit)Button btn_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_newpwd);
		ButterKnife.inject(this);

		// Read once here and sent unchanged with every commit.
		userId = getIntent().getStringExtra("userId");
	}

	@Override
	protected void saveTemp(Bundle bundle) {

	}

	@Override
	protected void resumeTemp(Bundle bundle) {

	}

	@Override
	protected void initTitle(View view) {
		TextView tv = (TextView)findViewById(R.id.title_info);
		tv.setText("设置新密码");
	}
	
	@OnClick(R.id.btn_commit) public void onClick(View v){
		if(checkEmpty())PwdManager.getInstance().setNewPwd(this,userId, edit_pwd_sec.getText().toString().trim(), handler);
	}

	String userId;
	//校验输入密码
	private boolean checkEmpty(){
		boolean isSuccess = false;
        if(edit_pwd_sec.getText().toString().trim().equals("")||edit_pwd_third.getText().toString().trim().equals("")){
			  ToastUtil.showShortToast("新密码不能为空");
		}else{
			  // The bounds are inclusive: 6 or 34 characters pass, while 5 or 35 show the length
			  // message.
			  if(edit_pwd_sec.getText().toString().trim().length()<6||edit_pwd_sec.getText().toString().trim().length()>34){
				   ToastUtil.showShortToast("密码长度只能是6-34个字符");
			  }else{
				  if(!edit_pwd_sec.getText().toString().trim().equals(edit_pwd_third.getText().toString().trim())){
					  ToastUtil.showShortToast("密码前后输入不符");
				  }else isSuccess = true;
			  }
		}
		return isSuccess;
    }

	CableHandler handler = new CableHandler(){
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 300:
				if(checkStatus(msg)){
					Intent intent = new Intent(SetNewPwdActivity.this, LoginActivity.class);
					// If the login screen is already in the back stack, every screen above it,
					// this one included, is removed.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					ToastUtil.showShortToast("新密码 设置成功");
				}
				break;
            default:break;
            }
		// Runs for every message, whatever its code or status, so the keyboard is hidden and the
		// progress dialog closed on failure too.
		Util.hidekeyboard(SetNewPwdActivity.this);
		PwdManager.getInstance().closeProgressDialog();
	}};
}
