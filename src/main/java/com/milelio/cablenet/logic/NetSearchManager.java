/*
 * Sends keyword searches for news or companies as paged GET requests, showing a progress dialog on
 * the calling activity first. The dialog is kept in pd so that the caller's handler code can close
 * it with closeProgressDialog once a reply arrives; nothing in this class closes it.
 */
package com.milelio.cablenet.logic;

import android.app.Activity;
import android.os.Handler;

import com.milelio.cablenet.Constant;
import com.milelio.cablenet.R;
import com.milelio.cablenet.service.Request;
import com.belrozo.sdk.util.ProgressDialogUtil;

import java.util.HashMap;

/**
 * 
 * 搜索管理类
 *          <p>
 * 
 * @description 主要用于资讯与企业的关键字搜索请求。
 */
public class NetSearchManager {

	private ProgressDialogUtil pd;
	
	private static NetSearchManager instance;
	
	private NetSearchManager(){
		
	}

	public static NetSearchManager getInstance(){
		if (instance == null){
			instance = new NetSearchManager();
		}		
		return instance;
	}
	
	/** 搜索资讯 */
	public void searchByInfor(Activity act, String key, int index, Handler handler){
		search(act, Constant.SEARCH_FIR_URL, key, index, handler);
	}
	
	/** 搜索企业 */
	public void searchByCompany(Activity act, String key, int index, Handler handler){
		search(act, Constant.SEARCH_SEC_URL, key, index, handler);
	}
	
	private void search(Activity act, String url, String key, int index, Handler handler){
		// Every search builds a new dialog in pd, so closeProgressDialog reaches only the most
		// recent one.
		initProgressDialog(act);
		pd.showProgress();
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("KeyWord", key);
		map.put("PageIndex", index + "");
		map.put("PagePer", Constant.NUM_PER_PAGE);
		req.createGetUrl(url, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	private void initProgressDialog(Activity act){
		pd = null;
		pd = new ProgressDialogUtil(act, "", 
				act.getResources().getText(R.string.processing).toString(), true, false, null);
	}

	/** 关闭进度条 */
	public void closeProgressDialog(){
		// Before any search has run, pd is null and this does nothing.
		if (pd!=null){
			pd.closeProgress();
		}		
	}
	
}
