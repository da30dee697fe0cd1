/*
 * Requests the page address for a content item or a company introduction and delivers results to
 * the caller's Handler. getContentUrl creates and shows the progress dialog kept in pd, which
 * closeProgressDialog and showProgress later act on; getCompanyDetail shows none.
 */
package com.milelio.cablenet.logic;

import android.app.Activity;
import android.os.Handler;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.Constant;
import com.milelio.cablenet.R;
import com.milelio.cablenet.service.Request;
import com.belrozo.sdk.util.ProgressDialogUtil;

import java.util.HashMap;

/**
 * 
 * 内容详情操作类
 *          <p>
 * 
 * @description 主要用于查询内容详情和企业详情的地址。
 */
public class ContentDetailManager {
		
	private ProgressDialogUtil pd;
	
	
	private static ContentDetailManager instance;
	
	private ContentDetailManager(){
		
	}

	public static ContentDetailManager getInstance(){
		if (instance == null){
			instance = new ContentDetailManager();
		}		
		return instance;
	}
	
	/** 获取内容页面的地址 */
	public void getContentUrl(Activity act, String cId, String itemId, Handler handler){
		initProgressDialog(act);
		// The dialog is shown before the request is sent, so it is up while the request is in
		// flight.
		pd.showProgress();
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("SourceChannel", cId);
		map.put("SourceItemID", itemId);
		// UserID is added only when a user is stored, so the request can also be built with nobody
		// logged in.
		if (CableNetApplication.getInstance().user_info!=null)
			map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
		req.createGetUrl(Constant.INFORMATION_DETAIL_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 获取企业介绍地址数据 */
	public void getCompanyDetail(String cId, Handler handler){
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("CropItemID", cId);
		if (CableNetApplication.getInstance().user_info!=null)
			map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);	
		req.createGetUrl(Constant.COMPANY_DETAIL_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/**
	 * Replacing pd on each call means closeProgressDialog closes only the dialog from the latest
	 * getContentUrl.
	 */
	private void initProgressDialog(Activity act){
		pd = null;
		pd = new ProgressDialogUtil(act, "", 
				act.getResources().getText(R.string.processing).toString(), true, false, null);
	}

	/** 关闭等待进度条 */
	public void closeProgressDialog(){
		if (pd!=null){
			pd.closeProgress();
		}		
	}
	
	/** 打开等待进度条 */
	public void showProgress(){
		// Does nothing before the first getContentUrl call, since pd starts null.
		if (pd!=null){
			pd.showProgress();
		}
	}
}
