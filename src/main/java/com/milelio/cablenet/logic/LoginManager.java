/*
 * Sends the login request for a user name and password. An optional progress dialog is kept in pd
 * for closeProgressDialog and showProgress to act on later.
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
 * 登录操作管理类
 *          <p>
 * 
 * @description 主要用于实现用户的登录请求。
 */
public class LoginManager {

	private ProgressDialogUtil pd;
	
	private static LoginManager instance;
	
	private LoginManager(){
		
	}

	public static LoginManager getInstance(){
		if (instance == null){
			instance = new LoginManager();
		}		
		return instance;
	}
	
	/** 用户登录操作获取用户信息的请求 */
	public void login(Activity act, String name, String pwd, boolean needLoading, Handler handler){
		// With needLoading false no dialog is created, and pd keeps whatever an earlier call left,
		// possibly null.
		if (needLoading){
			initProgressDialog(act);
			pd.showProgress();
		}		
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserName", name);
		// The password is never sent raw: Util.getDigest's result is upper-cased and sent as
		// UserPWD.
		map.put("UserPWD", Util.getDigest(pwd).toUpperCase());		
		req.createGetUrl(Constant.LOGIN_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	private void initProgressDialog(Activity act){
		// Replaces any dialog created by an earlier login.
		pd = null;
		pd = new ProgressDialogUtil(act, "", 
				act.getResources().getText(R.string.processing).toString(), false, false, null);
	}

	/** 关闭进度条 */
	public void closeProgressDialog(){
		if (pd!=null){
			pd.closeProgress();
		}		
	}
	
	/** 打开进度条 */
	public void showProgress(){
		if (pd!=null){
			pd.showProgress();
		}
	}
	
}
