/*
 * Caches the company channel data as text in a "company" file under the app's files directory.
 * Also sends company tab and list requests whose results go to the given Handler.
 * saveCompanyChannel deletes the file and then writes it in UTF-8. getCompanyChannel reads it
 * back, or returns null when it is absent.
 */
package com.milelio.cablenet.logic;

import android.app.Activity;
import android.os.Handler;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.Constant;
import com.milelio.cablenet.service.Request;
import com.belrozo.sdk.exception.SDNotEnouchSpaceException;
import com.belrozo.sdk.exception.SDUnavailableException;
import com.belrozo.sdk.util.FileHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 
 * 企业信息管理类
 *          <p>
 * 
 * @description 主要用于企业频道的缓存与获取及企业列表的请求。
 */
public class CompanyManager {	
	
	private static CompanyManager instance;
	
	private CompanyManager(){
		
	}

	public static CompanyManager getInstance(){
		if (instance == null){
			instance = new CompanyManager();
		}		
		return instance;
	}
	
	/** 存储企业频道信息到本地文件 */
	public void saveCompanyChannel(String data){		
		// Deleting first makes the write a full replacement of the previous contents.
		clearCompanyChannel();
		File fileDir = CableNetApplication.getInstance().getFilesDir();
		String path = fileDir.getAbsolutePath() + File.separator + "company";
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
	
	/** 清除保存的企业频道信息 */
	public void clearCompanyChannel(){
		File fileDir = CableNetApplication.getInstance().getFilesDir();
		FileHelper.deleteFile(fileDir.getAbsolutePath() + File.separator + "company");
	}
	
	/** 获取缓存的企业频道信息 */
	public String getCompanyChannel(){
		File fileDir = CableNetApplication.getInstance().getFilesDir();
		String path = fileDir.getAbsolutePath() + File.separator + "company";
		File temp = new File(path);
		// Null means nothing is cached yet, letting callers tell a missing cache apart from stored
		// data.
		if (temp.exists()){
			return FileHelper.readFile(path);
		}
		return null;
	}
	
	/** 据类别获取企业信息列表 */
	public void getCompanyListByType(String topTYPE, String pcdTYPE, int index, Handler handler){
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PageIndex", index + "");
		map.put("PagePer", Constant.NUM_PER_PAGE);
		map.put("topTYPE", topTYPE);
		// pcdTYPE is optional: when null the key is left out of the query rather than sent empty.
		if (pcdTYPE!=null)
			map.put("pcdTYPE", pcdTYPE);
		req.createGetUrl(Constant.COMPANY_LIST_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 获取企业频道信息 */
	public void getChannel(Activity act, Handler handler){
		// Unlike ChannelManager.getChannel, no progress dialog is shown and the request carries no
		// parameters.
		Request req = new Request();
		req.createGetUrl(Constant.COMPANY_TAB_URL, null);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
}
