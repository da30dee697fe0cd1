/*
 * Shows one channel's news list, with an optional ad carousel as a list header, for the channel id
 * passed in the arguments. newInstance caches one fragment per channel id in a static map, so a
 * reused fragment keeps its adapter, page counters and ad state when its view is rebuilt. Requests
 * go through ChannelManager with two handlers: handler appends pages of NewsItem to the adapter
 * and tracks the total, and adHandler fills the pager and attaches the news adapter to the list.
 * Pulling down resets paging and fetches the ads and page 1 again; pulling up fetches the next
 * page until the adapter holds total rows.
 */
package com.milelio.cablenet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.InformationDetailActivity;
import com.milelio.cablenet.adapter.HomeAdAdapter;
import com.milelio.cablenet.adapter.InformationAdapter;
import com.milelio.cablenet.logic.ChannelManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.HomeAdInfo;
import com.milelio.cablenet.modal.NewsItem;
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

/**
 * 资讯列表页
 * 
 * @ClassName: InformationFragment
 * 
 */
public class InformationFragment extends Fragment implements
		AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {
	@InjectView(R.id.nodata)
	TextView nodata;

	// 广告view
	View adLayer;

	@InjectView(R.id.listView)
	PullToRefreshListView listView;

	// 广告页
	ViewPager adPager;
	// 广告描述
	TextView adDes;
	// 广告位置图标
	LinearLayout adPosition;

	/**
	 * 1-based page number last requested; it is raised before a load-more request and lowered
	 * again by the handler when that request fails.
	 */
	private int index = 1;

	/**
	 * Item count reported by the server; 0 means not yet known, so the next successful page reads
	 * it, and a refresh puts it back to 0.
	 */
	private int total;

	private InformationAdapter adapter;

	/**
	 * Channel id, read from the arguments in initData and sent with every request and with the
	 * detail intent.
	 */
	private String cid;

	// 广告适配器
	HomeAdAdapter adAdapter;

	/**
	 * Returns the cached fragment for this channel id if there is one, so a Bundle is only built
	 * for a new id; two calls with the same id give the same instance.
	 */
	public static InformationFragment newInstance(String content) {
		InformationFragment listFragment;
		if (map.get(content) == null) {
			listFragment = new InformationFragment();
			Bundle bun = new Bundle();
			bun.putString("cid", content);
			listFragment.setArguments(bun);
			map.put(content, listFragment);
		} else {
			listFragment = map.get(content);
		}
		return listFragment;
	}

	CableHandler handler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including the empty what 0 sent at the last page, so the
			// pull spinner always stops.
			listView.onRefreshComplete();
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					System.out.println("=======" + msg.obj);
					// Total is read only from the first successful page after a reset; a total of
					// 0 shows the no-data text.
					if (total == 0) {
						total = getTotal(msg);
						if (total == 0) {
							nodata.setVisibility(View.VISIBLE);
						} else {
							nodata.setVisibility(View.INVISIBLE);
						}
					}
					try {
						JSONArray array = ((JSONObject) msg.obj)
								.getJSONArray("result");
						List<NewsItem> data = new ArrayList<NewsItem>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							NewsItem item = (NewsItem) ParseJSONTools
									.getInstance().fromJsonToJava(js,
											NewsItem.class);
							data.add(item);
						}
						// Pages are appended, so the adapter count grows toward total; an
						// exception while parsing leaves the adapter unchanged for this page.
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
				// 请求失败时回退页码
				if (index > 1) {
					--index;
				}
				break;
			}
		};
	};

	CableHandler adHandler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					try {
						List<HomeAdInfo> data = new ArrayList<HomeAdInfo>();
						JSONArray array = ((JSONObject) msg.obj)
								.getJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							HomeAdInfo item = (HomeAdInfo) ParseJSONTools
									.getInstance().fromJsonToJava(js,
											HomeAdInfo.class);
							data.add(item);
						}
						// The header view and pager listener are attached with the first ads. Later
						// ads only replace the pager's data; an empty result takes the header off.
						if (data.size() > 0) {
							if (!hasAd) {
								listView.getRefreshableView().addHeaderView(
										adLayer);
								// The ad adapter is built once and reused by later replies, and by
								// onCreateView when the view is rebuilt.
								adAdapter = new HomeAdAdapter(getActivity()
										.getParent());
								adPager.setOnPageChangeListener(InformationFragment.this);
								hasAd = true;
							}
							adPager.setAdapter(adAdapter);
							adAdapter.setData(data);
							showAdTextAndPosition(0);
						} else {
							if (hasAd) {
								listView.getRefreshableView().removeHeaderView(adLayer);
							}
							hasAd = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			// The news adapter is attached on every ad reply, whatever its code, after any header
			// change above.
			listView.setAdapter(adapter);
		}
	};

	/**
	 * Shared by all instances and keyed by channel id; the shown code never removes an entry.
	 */
	private static HashMap<String, InformationFragment> map = new HashMap<String, InformationFragment>();

	/** 通知listView改变主题 */
	public void changeListTheme() {
		// Rows are redrawn from the same data, so a theme change needs no new request.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One that Android rebuilds from saved state, not newInstance, is the one shown.
		map.put(getArguments().getString("cid"), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View body = inflater.inflate(R.layout.fragment_information, container,
				false);
		ButterKnife.inject(this, body);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				getDataFromNet(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				getDataFromNet(true);
			}
		});
		listView.setOnItemClickListener(this);
		adLayer = inflater.inflate(R.layout.ad_body, null);
		adPager = (ViewPager) adLayer.findViewById(R.id.ad_pager);
		adDes = (TextView) adLayer.findViewById(R.id.ad_des);
		adPosition = (LinearLayout) adLayer.findViewById(R.id.adPosition);
		// A reused fragment keeps hasAd and adAdapter, so the newly inflated header is wired to
		// the existing ad data.
		if (hasAd) {
			listView.getRefreshableView().addHeaderView(adLayer);
			adPager.setAdapter(adAdapter);
			adPager.setOnPageChangeListener(InformationFragment.this);
			showAdTextAndPosition(0);
		}
		// The adapter outlives view rebuilds: only the first creation calls initData, while a
		// rebuild shows the kept rows or the no-data text.
		if (adapter == null) {
			adapter = new InformationAdapter(getActivity());
			initData();
		} else {
			if (adapter.getCount() == 0) {
				nodata.setVisibility(View.VISIBLE);
			} else {
				listView.setAdapter(adapter);
			}
		}
		return body;
	}

	private void initData() {
		cid = getArguments().getString("cid");
		ChannelManager.getInstance().getHomeList(cid, index, handler);
		ChannelManager.getInstance().getAdList(cid, adHandler);
	}

	boolean hasAd;

	private void getDataFromNet(boolean isLoadMore) {
		if (isLoadMore) {
			// For example, with total 40 and 40 rows loaded, loading stops here; the empty message
			// 0 only ends the pull, because the handler's switch has no case for 0.
			if (adapter.getCount() == total) {
				ToastUtil.showShortToast("已到最后一页");
				handler.sendEmptyMessage(0);
				return;
			}
			++index;
			ChannelManager.getInstance().getHomeList(cid, index, handler);
		} else {
			// Resets paging and clears both adapters before fetching again, so the reply to the
			// first page sets total again.
			index = 1;
			total = 0;
			adapter.clear();
			if (hasAd) {
				adAdapter.clear();
				// The pager stays without an adapter until the ad reply sets one again.
				adPager.setAdapter(null);
			}
			ChannelManager.getInstance().getAdList(cid, adHandler);
			ChannelManager.getInstance().getHomeList(cid, index, handler);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;// 跳转到其他页面
		NewsItem item = null;
		// With the ad header shown, news rows start at position 2, otherwise at 1. For example,
		// position 3 with ads maps to adapter item 1, and positions before the start give no item.
		if (hasAd) {
			if (position > 1) {
				item = (NewsItem) adapter.getItem(position - 2);
			}
		} else {
			if (position > 0) {
				item = (NewsItem) adapter.getItem(position - 1);
			}
		}
		// Details open from the parent activity, with the channel id and the item's fields as
		// extras.
		if (item != null) {
			intent = new Intent(getActivity().getParent(),
					InformationDetailActivity.class);
			intent.putExtra("SourceChannel", cid);
			intent.putExtra("SourceItemID", item.NEWS_ID);
			intent.putExtra("PlNum", item.NEWS_BBSCOUNT);
			intent.putExtra("titleName", item.NEWS_TITLE);
			intent.putExtra("publishTime", item.NEWS_CREDATE);
			intent.putExtra("imgUrlString", item.NEWS_IMAGE);
			PageController.intentWithAnimation(intent, getActivity().getParent());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		showAdTextAndPosition(position);
	}

	/**
	 * Sets the title of the ad at position and rebuilds one dot per ad, with the dot at position
	 * using the chosen image; with no ads the dots are removed and the title is left as it was.
	 */
	private void showAdTextAndPosition(int position) {
		adPosition.removeAllViews();
		if (adAdapter.getCount() != 0) {
			HomeAdInfo adInfo = adAdapter.getDataByIndex(position);
			adDes.setText(adInfo.ADS_TITLE);

			for (int i = 0; i < adAdapter.getCount(); i++) {
				if (position == i) {
					ImageView choosed = new ImageView(getActivity());
					choosed.setBackgroundResource(R.drawable.choosed_dot);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Each dot gets a 10-pixel gap on its left.
					params.leftMargin = 10;
					adPosition.addView(choosed, params);
				} else {
					ImageView unchoosed = new ImageView(getActivity());
					unchoosed.setBackgroundResource(R.drawable.unchoosed_dot);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.leftMargin = 10;
					adPosition.addView(unchoosed, params);
				}
			}
		}
	}

}
