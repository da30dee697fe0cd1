/*
 * Builds GET requests for quotation lists. The four public methods only choose the spot or futures
 * URL and whether a marketId and productId narrow the list to one product; all of them go through
 * getMarketList. Each request carries the page index, the page size from Constant.NUM_PER_PAGE and
 * the time type, and hands the caller's handler to the Request.
 */
package com.milelio.cablenet.logic;

import android.os.Handler;

import com.milelio.cablenet.Constant;
import com.milelio.cablenet.service.Request;

import java.util.HashMap;

/**
 * 
 * 行情管理类
 *          <p>
 * 
 * @description 主要用于现货与期货行情列表及单个品种历史行情的请求。
 */
public class MarketManager {
	
	private static MarketManager instance;
	
	private MarketManager(){
		
	}

	/**
	 * The instance is created lazily on the first call and reused afterwards; it holds no other
	 * state.
	 */
	public static MarketManager getInstance(){
		if (instance == null){
			instance = new MarketManager();
		}		
		return instance;
	}
	
	/** 据时间段获取现货行情列表 */
	public void getCurrentMarketList(int index, String time, Handler handler){
		getMarketList(Constant.MARKET_CURRENT_URL, index, null, null, time, handler);
	}
	
	/** 据时间段获取期货行情列表 */
	public void getFutureMarketList(int index, String time, Handler handler){
		getMarketList(Constant.MARKET_FUTURE_URL, index, null, null, time, handler);
	}
	
	/** 获取单个现货品种的历史行情 */
	public void getSingleCurrentMarketList(int index, String marketId, String productId, String time, Handler handler){
		getMarketList(Constant.MARKET_CURRENT_URL, index, marketId, productId, time, handler);
	}
	
	/** 获取单个期货品种的历史行情 */
	public void getSingleFutureMarketList(int index, String marketId, String productId, String time, Handler handler){
		getMarketList(Constant.MARKET_FUTURE_URL, index, marketId, productId, time, handler);
	}
	
	private void getMarketList(String url, int index, String marketId, String productId, String time, Handler handler){
		Request req = new Request();
		HashMap<String, String> map = new HashMap<String, String>();
		// The page index goes out as its decimal text, so 3 becomes "3".
		map.put("PageIndex", index + "");
		map.put("PagePer", Constant.NUM_PER_PAGE);
		map.put("timeTYPE", time);
		// Only productId is tested. When it is non-null, marketId is added as well, even if
		// marketId is null. The list methods pass both as null and so send neither parameter.
		if (productId != null){
			map.put("marketID", marketId);
			map.put("productid", productId);
		}
		req.createGetUrl(url, map);
		req.setHandler(handler);
		req.sendGetRequest();
	}
	
}
