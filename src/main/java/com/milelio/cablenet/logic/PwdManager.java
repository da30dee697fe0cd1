/*
 * Supports password recovery with two GET requests: one looks up the account for a mobile number,
 * the other sets a new password for a user id. Both show a progress dialog on the calling activity
 * and keep it in pd until the caller invokes closeProgressDialog.
 */
package com.milelio.cablenet.logic;

import android.app.Activity;
import android.os.Handler;

import com.milelio.cablenet.Constant;
import com.milelio.cablenet.R;
import com.milelio.cablenet.service.Request;
import com.belrozo.sdk.util.ProgressDialogUtil;
import com.belrozo.sdk.util.Util;

import java.util.HashMap;

/**
 * 
 * 找回密码管理类
 *          <p>
 * 
 * @description 主要用于找回密码时获取账号信息及设置新密码。
 */
public class PwdManager {

	private ProgressDialogUtil pd;
	
	private static PwdManager instance;
	
	private PwdManager(){
		
	}

	public static PwdManager getInstance(){
		if (instance == null){
			instance = new PwdManager();
		}		
		return instance;
	}
	
	/** 据手机号获取账号信息 */
	public void getUserInfo(Activity act, String mobile, Handler handler){
		initProgressDialog(act);
		pd.showProgress();
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserMobile", mobile);
		req.createGetUrl(Constant.ACCOUNT_INFO_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 设置新密码 */
	public void setNewPwd(Activity act, String userId, String pwd, Handler handler){
		initProgressDialog(act);
		pd.showProgress();
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", userId);
		// Only the upper-cased Util.getDigest result is sent, never the typed password.
		// RegistManager applies the same two steps, so the same password gives the same sent value
		// in both places.
		map.put("NewPWD", Util.getDigest(pwd).toUpperCase());
		req.createGetUrl(Constant.ACCOUNT_NEWPWD_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/**
	 * Each call builds a new dialog and drops the reference to any earlier one.
	 */
	private void initProgressDialog(Activity act){
		pd = null;
		pd = new ProgressDialogUtil(act, "", 
				act.getResources().getText(R.string.processing).toString(), false, false, null);
	}

	/** 关闭进度条 */
	public void closeProgressDialog(){
		// If no request has run yet, pd is null and this does nothing.
		if (pd!=null){
			pd.closeProgress();
		}		
	}
	
}
