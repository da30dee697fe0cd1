/*
 * Sends favourite add, list and delete requests for the current user as GET requests whose results
 * reach the caller's Handler. The add call and both delete calls first create and show the
 * progress dialog in pd; getFavoriteList shows none. Every request reads user_info.HUB_ID from
 * CableNetApplication without a null check, so a user must be stored before any call.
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
 * 收藏操作数据管理类
 *          <p>
 * 
 * @description 主要用于收藏的添加、查询和删除等操作。
 */
public class FavoriteOpManager {
		
	private ProgressDialogUtil pd;
	
	private static FavoriteOpManager instance;
	
	private FavoriteOpManager(){
		
	}

	public static FavoriteOpManager getInstance(){
		if (instance == null){
			instance = new FavoriteOpManager();
		}		
		return instance;
	}
	
	/** 添加一条收藏 */
	public void addFavorite(Activity act, boolean isInformation, String type, String id, Handler handler){
		initProgressDialog(act);
		pd.showProgress();
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
		// SourceType is "1" for information items and "0" otherwise; for non-information items
		// SourceChannel is fixed at "0" and the type argument is ignored.
		map.put("SourceType", isInformation?"1":"0");
		if (isInformation)
			map.put("SourceChannel", type);
		else
			map.put("SourceChannel", "0");
		map.put("SourceItemID", id);
		req.createGetUrl(Constant.ADD_FAVORITE_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 获取所在页面下的收藏数据列表 */
	public void getFavoriteList(Activity act, boolean isInformation, int index, Handler handler){
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
		map.put("PageIndex", index + "");
		// The same isInformation flag is sent as SourceType "1" or "0", paged by PageIndex and
		// Constant.NUM_PER_PAGE.
		map.put("SourceType", isInformation?"1":"0");
		map.put("PagePer", Constant.NUM_PER_PAGE);
		req.createGetUrl(Constant.GET_FAVORITE_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 删除一条收藏 */
	public void delFavorite(Activity act, String ids, Handler handler){
		initProgressDialog(act);
		pd.showProgress();
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
		// ids is passed through unchanged as CollectItemID, and the URL is built with
		// createSpecialGetUrl rather than createGetUrl.
		map.put("CollectItemID", ids);
		req.createSpecialGetUrl(Constant.DEL_FAV_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 删除一条收藏 */
	public void delDetailFavorite(Activity act, String sourcetype, String Sourcechannel , String sourceItemId, Handler handler){
		initProgressDialog(act);
		pd.showProgress();
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
		map.put("SourceType", sourcetype);
		map.put("SourceItemID", sourceItemId);
		map.put("Sourcechannel", Sourcechannel);	
		req.createSpecialGetUrl(Constant.CANCLE_MYCOLLECT_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	private void initProgressDialog(Activity act){
		// Each call replaces pd, so closeProgressDialog reaches only the latest dialog.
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
		if (pd!=null){
			pd.showProgress();
		}
	}
}
