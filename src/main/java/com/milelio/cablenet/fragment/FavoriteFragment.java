/*
 * Shows a list of favorites, either information items or companies, chosen by the "isInformation"
 * argument, with paging, an edit mode and deletion. newInstance caches one fragment per content
 * key in a static map, and onCreate registers whichever instance Android actually creates.
 * onCreateView builds the adapter and requests page 1 only once. Page results arrive through
 * handler, which takes the total from the first page, switches the empty view on or off and
 * appends the parsed items. Pull-down reloads from page 1, and pull-up moves index forward until
 * the adapter holds total items. Deletion sends the checked Collect_IDs and removes those rows at
 * once, and on success del_handler reloads the list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.CompanyDetailActivity;
import com.milelio.cablenet.activity.other.InformationDetailActivity;
import com.milelio.cablenet.adapter.CompanyFavoriteAdapter;
import com.milelio.cablenet.adapter.InfoFavoriteAdapter;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.FavoriteOpManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.CompanyFavoriteItem;
import com.milelio.cablenet.modal.InforFavoriteItem;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshBase;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.ToastUtil;
import com.belrozo.sdk.widget.IphoneButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	@InjectView(R.id.btn_del)
	IphoneButton btn_del;
	@InjectView(R.id.listView)
	PullToRefreshListView listView;
	@InjectView(R.id.no_result_icon)
	ImageView no_result_icon;
	@InjectView(R.id.no_result_info)
	TextView no_result_info;
	@InjectView(R.id.no_result)
	LinearLayout no_result;
	@InjectView(R.id.bottom_lay)
	RelativeLayout bottom_lay;
	/**
	 * Keyed by the content string, where "0" is the information list. onDestroy of any instance
	 * clears the whole map, so both cached fragments are forgotten together.
	 */
	private static HashMap<String, FavoriteFragment> map = new HashMap<String, FavoriteFragment>();
	private CompanyFavoriteAdapter companyAdapter;
	private InfoFavoriteAdapter inforAdapter;
	/**
	 * Set from the arguments in onCreateView. It decides which adapter is live, and the other
	 * adapter stays null.
	 */
	boolean isInformation;
	/**
	 * Item count reported by the server. 0 means not yet known, and handler only reads a new total
	 * while this is 0.
	 */
	private int total;
	/**
	 * Page number, starting at 1, that is passed to getFavoriteList.
	 */
	private int index = 1;
	/**
	 * generateDelIds must run before delSelectedData because it reads the checked flags that
	 * delSelectedData removes. The rows disappear locally without waiting for del_handler, and the
	 * empty view is shown as soon as nothing is left.
	 */
	@OnClick(R.id.btn_del)
	public void onClick(View v){
		btn_del.setEnabled(false);
		btn_del.setText("删除");
		FavoriteOpManager.getInstance().delFavorite(getActivity(), generateDelIds(), del_handler);
		if(isInformation){
			inforAdapter.delSelectedData();
			if(inforAdapter.getCount()==0){
				showNoResult(true);
			}
		}else{
			companyAdapter.delSelectedData();
			if(companyAdapter.getCount()==0){
				showNoResult(true);
			}
		}
	}
	/**
	 * "0" gives the information list and any other string gives the company list. Repeated calls
	 * with the same key return the same object until onDestroy clears the map.
	 */
	public static FavoriteFragment newInstance(String content) {
		FavoriteFragment fragment = null;
		if (map.get(content) == null) {
			fragment = new FavoriteFragment();
			Bundle bun = new Bundle();
			bun.putBoolean("isInformation", content.equals("0"));
			fragment.setArguments(bun);
			map.put(content, fragment);
		} else {
			fragment = map.get(content);
		}
		return fragment;
	}

	/**
	 * Joins the Collect_ID of every checked item with commas and cuts off the trailing one. For
	 * example, checked ids 12 and 15 build "12,15," and return "12,15". Callers need at least one
	 * checked item, and updateBottomLay enables the delete button only when the count is above
	 * zero.
	 */
	private String generateDelIds() {
		StringBuffer sb = new StringBuffer();
		if(isInformation){
			List<InforFavoriteItem> data = inforAdapter.getAllData();
			for(InforFavoriteItem info : data){
				if(info.checked){
					sb.append(info.Collect_ID+",");
				}
			}
		}else{
			List<CompanyFavoriteItem> data = companyAdapter.getAllData();
			for(CompanyFavoriteItem company : data){
				if(company.checked){
					sb.append(company.Collect_ID+",");
				}
			}
		}
		
		return sb.toString().substring(0, sb.toString().length()-1);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		map.clear();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One that Android rebuilds from saved state, not newInstance, is the one shown.
		map.put(getArguments().getBoolean("isInformation") ? "0" : "1", this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		isInformation = getArguments().getBoolean("isInformation");
		View body = inflater.inflate(R.layout.fragment_favorite, container,
				false);
		ButterKnife.inject(this, body);

		if (isInformation) {
			// The adapter lives on the fragment, not on the view, so when the view is recreated
			// the items already loaded are reused and page 1 is not requested again.
			if (inforAdapter == null) {
				inforAdapter = new InfoFavoriteAdapter(getActivity(), this);
				FavoriteOpManager.getInstance().getFavoriteList(getActivity(),
						true, index, handler);
			}
			listView.setAdapter(inforAdapter);
		} else {
			if (companyAdapter == null) {
				companyAdapter = new CompanyFavoriteAdapter(getActivity(), this);
				FavoriteOpManager.getInstance().getFavoriteList(getActivity(),
						false, index, handler);
			}
			listView.setAdapter(companyAdapter);
		}

		// Pull-down passes false, which resets and reloads. Pull-up passes true, which asks for
		// the next page.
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
		// Only the dark theme changes these two drawables. The light theme keeps the layout's
		// defaults.
		if(!CabSettingManager.getInstance().isLight){
			bottom_lay.setBackgroundResource(R.drawable.dark_publish_bg);
			no_result_icon.setImageResource(R.drawable.dark_no_fav);
		}
		return body;
	}
	
	/**
	 * Counts the checked items in the live adapter. Three checked items give "删除(3)" with the
	 * button enabled. Zero gives the plain label with the button disabled.
	 */
	public void updateBottomLay(){
		if(isInformation){
			List<InforFavoriteItem> data = inforAdapter.getAllData();
			int num=0;
			for(InforFavoriteItem item : data){
				if(item.checked){
					num+=1;
				}
			}
			if(num==0){
				btn_del.setText("删除");
				btn_del.setEnabled(false);
				return;
			}
			btn_del.setText("删除("+num+")");
			btn_del.setEnabled(true);
			return;
		}
		List<CompanyFavoriteItem> data = companyAdapter.getAllData();
		int num=0;
		for(CompanyFavoriteItem item : data){
			if(item.checked){
				num+=1;
			}
		}
		if(num==0){
			btn_del.setText("删除");
			btn_del.setEnabled(false);
		}else{
			btn_del.setText("删除("+num+")");
			btn_del.setEnabled(true);
		}
		
	}

	/**
	 * On load-more, an adapter that already holds total items shows a toast and stops. The empty
	 * message 0 reaches handler's default case, which still calls onRefreshComplete, so the
	 * spinner stops. For example, with a total of 25 and 25 rows held, no request is sent. On
	 * reload, total is reset to 0 so handler reads the total and the empty view again.
	 */
	private void getDataFromNet(boolean isLoadMore) {
		if (isLoadMore) {
			if (isInformation) {
				if (inforAdapter.getCount() == total) {
					ToastUtil.showShortToast("已到最后一页");
					handler.sendEmptyMessage(0);
					return;
				}
			} else {
				if (companyAdapter.getCount() == total) {
					ToastUtil.showShortToast("已到最后一页");
					handler.sendEmptyMessage(0);
					return;
				}
			}
			index++;
		} else {
			index = 1;
			total = 0;
			if (isInformation) {
				inforAdapter.clear();
			} else {
				companyAdapter.clear();
			}
		}
		if (isInformation) {
			FavoriteOpManager.getInstance().getFavoriteList(getActivity(), true,
					index, handler);
		} else {
			FavoriteOpManager.getInstance().getFavoriteList(getActivity(), false,
					index, handler);
		}
	}

	/**
	 * INVISIBLE keeps the bar's space in the layout. changeEditMode takes no argument, so isEdit
	 * only drives the bar, and calls must alternate to keep the bar and the adapter in step.
	 */
	public void opEditMode(boolean isEdit) {
		if(isEdit){
			bottom_lay.setVisibility(View.VISIBLE);
		}else{
			bottom_lay.setVisibility(View.INVISIBLE);
		}
		if (isInformation) {
			inforAdapter.changeEditMode();
		} else {
			companyAdapter.changeEditMode();
		}
	}
	/**
	 * Code 300 with a passing checkStatus adds a page. Codes 500 and 520 undo the index++ from
	 * load-more, so the next pull-up asks for the same page again. For example, a failed page 3
	 * sets index back to 2. Every message ends the refresh animation.
	 */
	CableHandler handler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					// The total is only taken from the first successful response after a reset,
					// which is also when the empty view is decided.
					if (total == 0) {
						total = getTotal(msg);
						if (total == 0) {
							showNoResult(true);
						} else {
							showNoResult(false);
						}
					}
					if (isInformation) {
						// Items are collected into a local list and added only after the loop, so
						// one bad entry drops the whole page. The error is only printed.
						try {
							JSONArray array = ((JSONObject) msg.obj)
									.getJSONArray("result");

							List<InforFavoriteItem> data = new ArrayList<>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject js = array.getJSONObject(i);
								InforFavoriteItem item = (InforFavoriteItem) ParseJSONTools
										.getInstance().fromJsonToJava(js,
												InforFavoriteItem.class);
								data.add(item);
							}
							inforAdapter.addData(data);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							JSONArray array = ((JSONObject) msg.obj)
									.getJSONArray("result");

							List<CompanyFavoriteItem> data = new ArrayList<>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject js = array.getJSONObject(i);
								CompanyFavoriteItem item = (CompanyFavoriteItem) ParseJSONTools
										.getInstance().fromJsonToJava(js,
												CompanyFavoriteItem.class);
								data.add(item);
							}
							companyAdapter.addData(data);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 500:
			case 520:
				if (index > 1) {
					index--;
				}
				break;
			default:
				break;
			}
			listView.onRefreshComplete();
		}

	};

	/**
	 * A successful delete reloads from page 1. The progress dialog is closed for every message
	 * code.
	 */
	CableHandler del_handler = new CableHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					ToastUtil.showShortToast("删除成功");
					// The server's pages have shifted, so the list and its total are read again.
					getDataFromNet(false);
				}
				break;

			default:
				break;
			}
			FavoriteOpManager.getInstance().closeProgressDialog();
		}

	};

	/**
	 * Both views use INVISIBLE rather than GONE, so each one keeps its space in the layout.
	 */
	private void showNoResult(boolean hasNoData) {
		if (hasNoData) {
			listView.setVisibility(View.INVISIBLE);
			no_result.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			no_result.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Position 0 is ignored and every other row is shifted by one, so list row n opens adapter
	 * item n-1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		if (isInformation) {
			if (position > 0) {
				InforFavoriteItem item = (InforFavoriteItem) inforAdapter
						.getItem(position - 1);
				Intent intent = new Intent(getActivity(),
						InformationDetailActivity.class);
				intent.putExtra("SourceChannel", item.SourceChannel);
				// 资讯Id
				intent.putExtra("SourceItemID", item.SourceItemID);
				// 此处是评论数

				intent.putExtra("PlNum", item.collect_BBSCOUNT);
				// 标题
				intent.putExtra("titleName", item.collect_TITLE);
				intent.putExtra("imgUrlString", item.collect_IMAGE);
				intent.putExtra("publishTime", "");
				PageController.intentWithAnimation(intent, getActivity());
			}

		} else {
			if (position > 0) {
				CompanyFavoriteItem item = (CompanyFavoriteItem) companyAdapter
						.getItem(position - 1);
				Intent intent = new Intent(getActivity(),
						CompanyDetailActivity.class);
				// The company screen receives only SourceItemID, under the key "CropItemID".
				intent.putExtra("CropItemID", item.SourceItemID);
				PageController.intentWithAnimation(intent, getActivity());
			}

		}
	}
}
