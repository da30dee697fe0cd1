/*
 * Sends comment requests as GET requests whose results go to the caller's Handler: publish,
 * per-item archived comments, and the user's own comments. Also formats comment timestamps as
 * relative Chinese labels. publish is the only call that builds and shows the progress dialog held
 * in pd, which closeProgressDialog and showProgress then act on.
 */
package com.milelio.cablenet.logic;

import android.app.Activity;
import android.os.Handler;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.Constant;
import com.milelio.cablenet.R;
import com.milelio.cablenet.service.Request;
import com.belrozo.sdk.util.ProgressDialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 
 * 评论栏目管理操作
 *          <p>
 * 
 * @description 主要用于实现评论的提交，查询相应条目下的归档评论和用户提交的评论信息。
 */
public class CommentOpManager {
	
	private ProgressDialogUtil pd;
	
	private static CommentOpManager instance;
	
	private CommentOpManager(){
		
	}

	public static CommentOpManager getInstance(){
		if (instance == null){
			instance = new CommentOpManager();
		}		
		return instance;
	}
	
	/** 发布评论信息 */
	public void publish(Activity act, String type, String id, String content, String title, Handler handler){
		initProgressDialog(act);
		pd.showProgress();
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
		map.put("UserName", CableNetApplication.getInstance().user_info.HUB_CODE);
		map.put("ChannelType", type);
		map.put("SourceItemID", id);
		map.put("Content", content);
		map.put("IP", "192.168.1.1");
		map.put("SourceTitle", title);
		req.createGetUrl(Constant.PUBLISH_COMMENT_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 获取相应条目下已归档的评论信息 */
	public void getDetailCommnets(Activity act, String type, String id, int index, Handler handler){
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ChannelType", type);
		map.put("SourceItemID", id);
		map.put("PageIndex", index + "");
		map.put("PagePer", Constant.NUM_PER_PAGE);
		req.createGetUrl(Constant.INFORMATION_COMMENT_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
	/** 获取用户自己评议过的针对不同栏目的信息列表 */
	public void getMyCommnets(int index, Handler handler){
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", CableNetApplication.getInstance().user_info.HUB_ID);
		map.put("PageIndex", index + "");
		map.put("PagePer", Constant.NUM_PER_PAGE);
		req.createGetUrl(Constant.GET_MYCOMMENT_URL, map);
		req.setHandler(handler);
		req.sendGetRequest();
		
	}
	
	/** 实现具体中文时间段的显示 */
	public String getTimeOffset(String time){
		String result = "";
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date date = df.parse(time);
			long past = date.getTime();
			long now = System.currentTimeMillis();
			long interval = (now - past)/1000;
			// A time in the future makes interval negative and also lands here, showing HH:mm.
			if (interval < 60){
				SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
				result = df1.format(date);
			}
			else if (interval < 60*60){
				result = (interval/60) + "分钟前";
			}
			else if (interval < 60*60*24){
				result = interval/(60*60) + "小时前";
			}
			else if (interval < 60*60*24*2 && interval >= 60*60*24){
				result = "昨天";
			}
			else if (interval < 60*60*24*3 && interval >= 60*60*24*2){
				result = "前天";
			}
			else {
				SimpleDateFormat df1 = new SimpleDateFormat("yy年MM月dd日");
				result = df1.format(date);
			}			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Each call replaces pd, so only the latest dialog can be closed through closeProgressDialog.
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
	
	/** 显示等待进度条 */
	public void showProgress(){
		if (pd!=null){
			pd.showProgress();
		}
	}
}
