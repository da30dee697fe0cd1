/*
 * Requests the home channel list, banner ads and per-channel item pages through Request objects
 * whose results arrive on the caller's Handler. The channel list is kept as a JSON array in a
 * "home" file under the app's files directory. excuteNewData merges a freshly downloaded list into
 * that file through getHomeChannel and saveHomeChannel. getChannel creates and shows a progress
 * dialog held in pd, and closeProgressDialog and showProgress do nothing until getChannel has run
 * once.
 */
package com.milelio.cablenet.logic;

import android.app.Activity;
import android.os.Handler;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.Constant;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.modal.ChannelModal;
import com.milelio.cablenet.service.Request;
import com.belrozo.sdk.exception.SDNotEnouchSpaceException;
import com.belrozo.sdk.exception.SDUnavailableException;
import com.belrozo.sdk.util.FileHelper;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ProgressDialogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 频道管理类
 *          <p>
 * 
 * @description 主要用于处理栏目信息，包括广告与栏目，频道获取，发送请求等。
 */
public class ChannelManager {
		
	private ProgressDialogUtil pd;
	
	private static ChannelManager instance;
	
	private ChannelManager(){
		
	}

	public static ChannelManager getInstance(){
		if (instance == null){
			instance = new ChannelManager();
		}		
		return instance;
	}
	
	/**
	 * 处理新下载下来的最新的频道，如果存储中没有频道数据，则直接保存，否则根据ID 每一个分别比较频道名称和 id。
	 * 名称有变化的更新名称，新增的频道加入，已不存在的频道移除，有改动时保存到文件中。
	 * */
	public void excuteNewData(List<ChannelModal> data){
		String cache = getInstance().getHomeChannel();
		// No stored file yet: the downloaded list is saved as is, in its given order.
		if (cache == null){
			//直接将其保存
			JSONArray arr = new JSONArray();
			for(ChannelModal channelModal : data){
				JSONObject obj = channelModal.toJsonObj();
				arr.put(obj);
			}
			saveHomeChannel(arr.toString());
		}
		else {
			List<ChannelModal> cacheData = new ArrayList<ChannelModal>();
			List<ChannelModal> resultData = new ArrayList<ChannelModal>();
			
			try {
				JSONArray cache_arr = new JSONArray(cache);			
				for (int i=0; i<cache_arr.length(); i++){
					JSONObject js = cache_arr.getJSONObject(i);
					ChannelModal item = (ChannelModal) ParseJSONTools.getInstance().fromJsonToJava(js, ChannelModal.class);
					cacheData.add(item);
				}
				
				boolean needSave = false;
				for (ChannelModal channelModal : data){
					boolean isNew = true;
					for (ChannelModal cacheModal : cacheData){
						if (cacheModal.columnID.equals(channelModal.columnID)){
							isNew = false;
							if (!cacheModal.TypeName.equals(channelModal.TypeName)){
								cacheModal.TypeName = channelModal.TypeName;
								needSave = true;
							}
							break;
						}
					}
					if (isNew){
						needSave = true;
						// Appended to cacheData so the following pass can keep it; since its id
						// comes from data, the filter below retains it.
						cacheData.add(channelModal);
					}
				}
				
				// Second pass keeps only cached entries whose columnID still appears in data; any
				// dropped entry forces a save.
				for (ChannelModal cacheModal : cacheData){
					boolean isRight = false;
					for (ChannelModal channelModal : data){						
						if (channelModal.columnID.equals(cacheModal.columnID)){							
							isRight = true;
							break;
						}
					}
					
					if (isRight){
						resultData.add(cacheModal);
					}
					else {
						needSave = true;
					}					
				}
				
				
				if (needSave){
					JSONArray arr = new JSONArray();
					for(ChannelModal channelModal : resultData){
						JSONObject obj = channelModal.toJsonObj();
						arr.put(obj);
					}
					saveHomeChannel(arr.toString());
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	
	/** 保存从服务器获取的首页数据，使用Json形式保存 */
	public void saveHomeChannel(String data){		
		// Deleting first makes the write replace the previous contents rather than add to them.
		clearHomeChannel();
		File fileDir = CableNetApplication.getInstance().getFilesDir();
		String path = fileDir.getAbsolutePath() + File.separator + "home";
		try {
			FileHelper.writeFile(data.getBytes("utf-8"), path);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SDUnavailableException e) {
			e.printStackTrace();
		} catch (SDNotEnouchSpaceException e) {
			e.printStackTrace();
		}
	}
	
	/** 清楚已经存储的首页数据文件 */
	public void clearHomeChannel(){
		File fileDir = CableNetApplication.getInstance().getFilesDir();
		FileHelper.deleteFile(fileDir.getAbsolutePath() + File.separator + "home");
	}
	
	/** 从文件中获取已经存储的首页数据 */
	public String getHomeChannel(){
		File fileDir = CableNetApplication.getInstance().getFilesDir();
		String path = fileDir.getAbsolutePath() + File.separator + "home";
		File temp = new File(path);
		// Null signals that nothing is cached, which excuteNewData uses to choose a plain save
		// over a merge.
		if (temp.exists()){
			return FileHelper.readFile(path);
		}
		return null;
	}
	
	/** 请求首页的栏目和频道数据 */
	public void getChannel(Activity act, Handler handler){
		// The dialog must be created before showProgress because pd starts null.
		initProgressDialog(act);
		pd.showProgress();
		Request req = new Request();
		req.createGetUrl(Constant.CHANNEL_URL, null);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 获取相应栏目下的数据列表 */
	public void getHomeList(String cId, int index, Handler handler){
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		// PageIndex is sent as the decimal text of index, with the page size taken from
		// Constant.NUM_PER_PAGE.
		map.put("PageIndex", index + "");
		map.put("PagePer", Constant.NUM_PER_PAGE);
		map.put("ChannelType", cId);
		req.createGetUrl(Constant.HOME_LIST_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 获取广告列表数据 */
	public void getAdList(String channelType, Handler handler){
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("channelType", channelType);
		req.createGetUrl(Constant.BANNER_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	private void initProgressDialog(Activity act){
		// Each call replaces pd, so closeProgressDialog closes only the most recently created
		// dialog.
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
	
	/** 显示进度条 */
	public void showProgress(){
		if (pd!=null){
			pd.showProgress();
		}
	}
}
