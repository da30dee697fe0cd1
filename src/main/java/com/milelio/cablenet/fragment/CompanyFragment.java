/*
 * Shows a paged, pull-to-refresh list of companies for one type string, with one cached fragment
 * per type held in a static map. CompanyManager fetches a page by type and index and reports back
 * through handler. A code 300 reply that passes checkStatus is parsed from its result array into
 * CompanyItem objects, which are appended to the adapter; codes 500 and 520 undo a page step.
 * Pulling down restarts from page 1 with an empty adapter, and pulling up asks for the next page
 * unless the adapter already holds total items. The adapter survives view recreation, so a cached
 * fragment reuses its loaded items instead of fetching again.
 */
package com.milelio.cablenet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.CompanyDetailActivity;
import com.milelio.cablenet.adapter.CompanyAdapter;
import com.milelio.cablenet.logic.CompanyManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.CompanyItem;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshBase;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * The item count the server reports, read from the first successful reply after a reset; 0
	 * means it is not known yet.
	 */
	private int total;
	@InjectView(R.id.listView)
	PullToRefreshListView listView;

	@InjectView(R.id.nodata)
	TextView nodata;

	/**
	 * The 1-based number of the last page requested.
	 */
	private int index = 1;
	private CompanyAdapter adapter;
	private static HashMap<String, CompanyFragment> map = new HashMap<String, CompanyFragment>();
	private String topTYPE;

	public static CompanyFragment newInstance(String content) {
		CompanyFragment fragment;
		if (map.get(content) == null) {
			fragment = new CompanyFragment();
			Bundle bun = new Bundle();
			bun.putString("topTYPE", content);
			fragment.setArguments(bun);
			map.put(content, fragment);
		} else {
			fragment = map.get(content);
		}
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is set in onCreateView, which runs before onResume.
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		topTYPE = getArguments().getString("topTYPE");
		View body = inflater
				.inflate(R.layout.fragment_company, container, false);
		ButterKnife.inject(this, body);
		// The first view creation starts the page-1 load. Later ones only reshow nodata when
		// nothing was loaded, because nodata belongs to the freshly inflated view.
		if (adapter == null) {
			adapter = new CompanyAdapter(getActivity());
			CompanyManager.getInstance().getCompanyListByType(topTYPE, null,
					index, handler);
		} else {
			if (adapter.getCount() == 0) {
				nodata.setVisibility(View.VISIBLE);
			}
		}
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getDataFromNet(false);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getDataFromNet(true);
			}
		});
		listView.setOnItemClickListener(this);
		return body;
	}

	private void getDataFromNet(boolean isLoadMore) {
		if (isLoadMore) {
			// Before the first reply, both the count and total are 0, so a pull-up reports the
			// last page. Message 0 goes to the handler's default branch, which still calls
			// onRefreshComplete so the pull indicator stops.
			if (adapter.getCount() == total) {
				ToastUtil.showShortToast("已到最后一页");
				handler.sendEmptyMessage(0);
				return;
			}
			// index advances before the request, and the 500/520 branch steps it back if the
			// request fails.
			index++;
		} else {
			index = 1;
			// Resetting total to 0 makes the next successful reply read it again.
			total = 0;
			adapter.clear();
		}
		CompanyManager.getInstance().getCompanyListByType(topTYPE, null, index,
				handler);
	}

	CableHandler handler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
			case 520:
				if (index > 1) {
					index--;
				}
				break;
			case 300:
				if (checkStatus(msg)) {
					// total is read only once after each reset, so later pages don't change it;
					// nodata is shown when total is 0.
					if (total == 0) {
						total = getTotal(msg);
						if (total == 0) {
							nodata.setVisibility(View.VISIBLE);
						} else {
							nodata.setVisibility(View.INVISIBLE);
						}
					}
					// A parse error is printed and that page is dropped. Items parsed before the
					// failure are lost too, since addData runs only after the loop finishes.
					try {
						JSONArray array = ((JSONObject) msg.obj)
								.getJSONArray("result");
						List<CompanyItem> data = new ArrayList<CompanyItem>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							CompanyItem item = (CompanyItem) ParseJSONTools.getInstance()
									.fromJsonToJava(js, CompanyItem.class);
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
			default:
				break;
			}
			// Runs for every message, so the pull indicator is cleared on success, on failure and
			// in the end-of-list case.
			listView.onRefreshComplete();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are one ahead of adapter indexes and position 0 has no item; for example,
		// tapping position 3 opens adapter item 2.
		if (position > 0) {
			CompanyItem item = (CompanyItem) adapter.getItem(position - 1);
			// The intent is built and started from the parent of the fragment's activity, carrying
			// the item's HUU_ID as the CropItemID extra.
			Intent intent=new Intent(getActivity().getParent(), CompanyDetailActivity.class);
			intent.putExtra("CropItemID", item.HUU_ID);
			PageController.intentWithAnimation(intent, getActivity().getParent());
		}
	}

}
