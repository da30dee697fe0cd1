/*
 * Sends the registration request as one GET carrying the name, mobile number and password digest.
 * A progress dialog is shown first, and the caller closes it through closeProgressDialog.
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
 * 注册操作管理类
 *          <p>
 * 
 * @description 主要用于实现用户的注册请求。
 */
public class RegistManager {

	private ProgressDialogUtil pd;
	
	private static RegistManager instance;
	
	private RegistManager(){
		
	}

	public static RegistManager getInstance(){
		if (instance == null){
			instance = new RegistManager();
		}		
		return instance;
	}
	
	/** 用户注册请求 */
	public void regist(Activity act, String name, String mobile, String pwd, Handler handler){
		initProgressDialog(act);
		pd.showProgress();
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserName", name);
		map.put("UserMobile", mobile);
		// The password goes out as the upper-cased Util.getDigest result, the same form PwdManager
		// sends for a new password.
		map.put("UserPWD", Util.getDigest(pwd).toUpperCase());
		req.createGetUrl(Constant.REGIST_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/**
	 * Each call builds a new dialog, so closeProgressDialog reaches only the latest one.
	 */
	private void initProgressDialog(Activity act){
		pd = null;
		pd = new ProgressDialogUtil(act, "", 
				act.getResources().getText(R.string.processing).toString(), false, false, null);
	}

	/** 关闭进度条 */
	public void closeProgressDialog(){
		// Does nothing if regist has never been called.
		if (pd!=null){
			pd.closeProgress();
		}		
	}
	
}
