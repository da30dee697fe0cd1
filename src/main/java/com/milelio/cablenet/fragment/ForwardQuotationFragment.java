/*
 * Shows a paged list of futures market rows for one time value, with a horizontally scrolling
 * table head that follows touches on the list. newInstance hands back one cached instance per time
 * through a static map, and onCreate re-registers whichever instance is actually created. The
 * first onCreateView requests page index; replies reach handler, which takes total from the first
 * accepted reply, toggles the nodata text and appends the parsed rows to the adapter. When the
 * list settles at its last row, it either shows a last-page toast or fetches the next page, and a
 * 500 or 520 reply steps the page number back.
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
import com.milelio.cablenet.adapter.ForwardQuotationAdapter;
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

public class ForwardQuotationFragment extends Fragment implements View.OnTouchListener, AbsListView.OnScrollListener{

	@InjectView(R.id.nodata) TextView nodata;
	@InjectView(R.id.forward_table_head) ObservableScrollView forward_table_head;
	@InjectView(R.id.column) View column;
	@InjectView(R.id.listView) ListView listView;
	ForwardQuotationAdapter adapter; 
	
	/**
	 * index is the page number sent with each request and starts at 1; total is the row count read
	 * from a reply, where 0 means it has not been read yet or the reply reported no rows.
	 */
	private int index =1;
	private int total;
	String time;
	
	//按 time 缓存的实例
	private static HashMap<String,ForwardQuotationFragment> map = new HashMap<String,ForwardQuotationFragment>();
	
	/**
	 * Two calls with the same time return the same fragment, so its adapter and loaded rows are
	 * kept; a null time is also a valid HashMap key.
	 */
	public static ForwardQuotationFragment newInstance(String time){

		ForwardQuotationFragment fragment = null;
		if(map.get(time) == null){
			fragment = new ForwardQuotationFragment();
			Bundle bun = new Bundle();
			bun.putString("time", time);
			fragment.setArguments(bun);
			map.put(time, fragment);
		}else{
			fragment = map.get(time);
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One that Android rebuilds from saved state, not newInstance, is the one shown.
		map.put(getArguments().getString("time"), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container,savedInstanceState);
		View body = inflater.inflate(R.layout.fragment_forward_quotation,
				container, false);
		ButterKnife.inject(this, body);
		time = getArguments().getString("time");
		// The adapter is a field and outlives the view, so only the first view creation builds it
		// and requests the first page; later creations reuse the loaded rows.
		if(adapter==null){
			adapter =  new ForwardQuotationAdapter(getActivity(),forward_table_head);
			MarketManager.getInstance().getFutureMarketList(index, time, handler);
		}else{
			// The table head was just injected from the new layout, so the adapter is pointed at
			// it; the nodata text is shown again only when no rows were loaded.
			adapter.changeColumn(forward_table_head);
			if(adapter.getCount()==0){
				nodata.setVisibility(View.VISIBLE);
			}
		}
		listView.setAdapter(adapter);
		// Touches on both the column and the list are replayed on the table head, so it moves
		// together with them.
		column.setOnTouchListener(this);
		listView.setOnTouchListener(this);
		listView.setOnScrollListener(this);
		return body;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 // Returning false lets the touched view still handle the event itself, so the list keeps
		 // scrolling normally.
		 forward_table_head.onTouchEvent(event);
		return false;
	}
	

	
	/**
	 * Passing true asks for the next page; passing false restarts from page 1, resets total so the
	 * next reply reads it again, and empties the adapter. For example, after pages 1 to 3,
	 * getFromNet(false) requests page 1 into an empty list.
	 */
	public void getFromNet(boolean isLoadMore){
		if(isLoadMore){
			index++;
		}else{
			index=1;
			total=0;
			adapter.clear();
		}
		MarketManager.getInstance().getFutureMarketList(index, time, handler);
	}

	CableHandler handler = new CableHandler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// A 300 message carries the reply in msg.obj as a JSONObject; its rows are used only
			// when checkStatus accepts it.
			case 300:
				if(checkStatus(msg)){
					// total is read only while it is still 0, so later pages do not overwrite it.
					if(total==0){
						total = getTotal(msg);
						if(total==0){
							nodata.setVisibility(View.VISIBLE);
						}else{
							nodata.setVisibility(View.INVISIBLE);
						}
					}
				try {
					JSONArray array = ((JSONObject) msg.obj).getJSONArray("result");
					List<FutureMarketInfo> data = new ArrayList<FutureMarketInfo>();
					// Every element of result becomes a FutureMarketInfo. The page is added only
					// after the loop finishes, so a parse error in any element drops the whole
					// page.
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
				// This undoes the increment made by getFromNet(true), so the next scroll to the
				// bottom asks for the same page again. index never drops below 1.
				if(index>1){
					index--;
				}
				break;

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
					getFromNet(true);
				}
			}
		}
		
	}
	
}
