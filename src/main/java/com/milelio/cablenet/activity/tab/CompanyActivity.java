/*
 * Company tab with three pager pages (recommended, newest, all) and a company sub-channel list.
 * onCreate builds the adapter, binds it with bindTabPage and asks CompanyManager for the channel
 * list, with the handler as callback. A 300 reply is parsed into CompanySubTab items, its raw
 * array is cached, and the list goes to bindSubMenu. On 500 or 520 the same list is rebuilt from
 * that cached string.
 */
package com.milelio.cablenet.activity.tab;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.fragment.AllCompanyFragment;
import com.milelio.cablenet.fragment.CompanyFragment;
import com.milelio.cablenet.logic.CompanyManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.CompanySubTab;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends TabPageActivity {

	FragmentPagerAdapter adapter;
	/**
	 * Keys passed to CompanyFragment for positions 0 and 1. The array length also sets the page
	 * count. titles runs in parallel with it, one entry per position.
	 */
	String[] menus = new String[] { "TOP", "NEW", "ALL" };
	String[] titles = new String[] { "推荐企业", "最新企业", "所有企业" };
	CableHandler handler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				// Only a message that checkStatus accepts is parsed.
				if (checkStatus(msg)) {
					List<CompanySubTab> data = new ArrayList<CompanySubTab>();
					try {
						JSONArray array = ((JSONObject) msg.obj).getJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							CompanySubTab item = (CompanySubTab) ParseJSONTools
									.getInstance().fromJsonToJava(js,
											CompanySubTab.class);
							data.add(item);
						}
						// The cache is written only after every item has parsed. If one item
						// throws, the cache keeps its old value, but the items parsed so far are
						// still passed to bindSubMenu.
						CompanyManager.getInstance().saveCompanyChannel(
								array.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					bindSubMenu(data);
				}
				break;
			case 500:
			case 520:
				// 网络失败时使用缓存的频道
				String cache = CompanyManager.getInstance().getCompanyChannel();
				// When nothing has been cached, no list is bound for a failed request.
				if (cache != null) {
					List<CompanySubTab> data = new ArrayList<CompanySubTab>();
					try {
						JSONArray cache_arr = new JSONArray(cache);
						for (int i = 0; i < cache_arr.length(); i++) {
							JSONObject js = cache_arr.getJSONObject(i);
							CompanySubTab item = (CompanySubTab) ParseJSONTools
									.getInstance().fromJsonToJava(js,
											CompanySubTab.class);
							data.add(item);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					bindSubMenu(data);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_company);

		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		bindTabPage(adapter);
		CompanyManager.getInstance().getChannel(this, handler);
	}

	private void bindSubMenu(List<CompanySubTab> data) {
		// Hands the list to whatever instance AllCompanyFragment.newInstance() returns here.
		AllCompanyFragment fragment = AllCompanyFragment.newInstance();
		fragment.setMenuData(data);
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 2 is the "ALL" page and has no menu key. Other positions look up their key,
			// for example position 1 becomes CompanyFragment "NEW".
			if (position == 2) {
				return AllCompanyFragment.newInstance();
			} else {
				return CompanyFragment.newInstance(menus[position]);
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return menus.length;
		}
	}
}
