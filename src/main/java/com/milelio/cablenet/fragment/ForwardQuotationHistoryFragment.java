/*
 * Shows a paged history list of futures market rows for one time, id and pid, with a horizontally
 * scrolling table head that follows touches on the list. newInstance caches one instance per
 * argument combination in a static map. The first view creation requests page index. handler reads
 * total from the first accepted reply, toggles the nodata text and appends the parsed rows.
 * Stopping at the last row either shows a last-page toast or calls loadMore for the next page, and
 * a 500 or 520 reply moves index back one.
 */
package com.milelio.cablenet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.adapter.ForwardQuotationHistoryAdapter;
import com.milelio.cablenet.logic.MarketManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.FutureMarketInfo;
import com.milelio.cablenet.widget.ObservableScrollView;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 历史行情
 */
public class ForwardQuotationHistoryFragment extends Fragment implements
		View.OnTouchListener,AbsListView.OnScrollListener {

	// 按 time、id 与 pid 缓存的实例
	private static HashMap<String, ForwardQuotationHistoryFragment> map = new HashMap<String, ForwardQuotationHistoryFragment>();
	/**
	 * total is the row count from the first accepted reply, where 0 means not read yet; index is
	 * the page requested next and starts at 1.
	 */
	private int total;
	private int index=1;

	@InjectView(R.id.forward_table_head)
	ObservableScrollView forward_table_head;
	@InjectView(R.id.column)
	View column;
	@InjectView(R.id.nodata)
	TextView nodata;
	@InjectView(R.id.listView)
	ListView listView;
	ForwardQuotationHistoryAdapter adapter;
	String time;
	/**
	 * idString and pid are read from the arguments on every view creation and sent with every page
	 * request.
	 */
	String idString;
	String pid;

	/**
	 * Builds an instance with time, id and pid arguments and keeps it in the map under all three.
	 */
	public static ForwardQuotationHistoryFragment newInstance(String time,String id,String pid) {

		ForwardQuotationHistoryFragment fragment = null;
		// The key is the plain string concatenation of the three arguments, for example "a", "b"
		// and "c" give "abc"; a null argument is concatenated as the text "null".
		if (map.get(time + id + pid) == null) {
			fragment = new ForwardQuotationHistoryFragment();
			Bundle bun = new Bundle();
			bun.putString("time", time);
			bun.putString("id", id);
			bun.putString("pid", pid);
			fragment.setArguments(bun);
			map.put(time + id + pid, fragment);
		} else {
			fragment = map.get(time + id + pid);
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View body = inflater.inflate(R.layout.fragment_forward_history_quotation,
				container, false);
		ButterKnife.inject(this, body);
		time = getArguments().getString("time");
		idString = getArguments().getString("id");
		pid = getArguments().getString("pid");
		// The adapter outlives the view, so only the first view creation builds it and loads page
		// 1; later creations reattach the new table head and reuse the loaded rows.
		if (adapter == null) {
			adapter = new ForwardQuotationHistoryAdapter(getActivity(),forward_table_head);
			MarketManager.getInstance().getSingleFutureMarketList(index, idString, pid, time, handler);
		} else {
			adapter.changeColumn(forward_table_head);
			if (adapter.getCount() == 0) {
				nodata.setVisibility(View.VISIBLE);
			}
		}
		
		listView.setAdapter(adapter);
		// Touches on both the column and the list are forwarded to the table head through onTouch.
		column.setOnTouchListener(this);
		listView.setOnTouchListener(this);
		
		listView.setOnScrollListener(this);
		return body;
	}

	/**
	 * Rows are only ever appended. index goes up here and comes back down in handler on a 500 or
	 * 520 reply.
	 */
	public void loadMore(){
		index++;
		MarketManager.getInstance().getSingleFutureMarketList(index, idString, pid, time, handler);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the list still scroll on the same event after the table head has
		// seen it.
		forward_table_head.onTouchEvent(event);
		return false;
	}

	CableHandler handler = new CableHandler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 300:
				if(checkStatus(msg)){
					
					// total is taken only once, from the first accepted reply, and decides whether
					// the nodata text is shown.
					if(total==0){
						total = getTotal(msg);
						if(total==0){
							nodata.setVisibility(View.VISIBLE);
						}else{
							nodata.setVisibility(View.INVISIBLE);
						}
					}
					
					try {
						JSONArray array = ((JSONObject) msg.obj).getJSONArray(
								"result");
						List<FutureMarketInfo> data = new ArrayList<FutureMarketInfo>();
						// Each element of result is converted to a FutureMarketInfo. Any exception
						// while parsing skips adding the whole page.
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							FutureMarketInfo item = (FutureMarketInfo) ParseJSONTools.getInstance().fromJsonToJava(js, FutureMarketInfo.class);
							data.add(item);	
						}
						adapter.addData(data);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				case 500:
				case 520:
					// This steps back from the page loadMore asked for, so the same page is
					// requested at the next bottom scroll; index stays at least 1.
					if(index>1){
						index--;
					}
			default:
				break;
			}

		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		   if (scrollState == SCROLL_STATE_IDLE) {
	            // 判断是否滚动到底部
	            if (view.getLastVisiblePosition() == view.getCount() - 1) {
	            	if(view.getCount() == total){
	            		ToastUtil.showShortToast("已到最后一页");
	            	}else{
	            		loadMore();
	            	}
	            }
	        }
		
	}

}
