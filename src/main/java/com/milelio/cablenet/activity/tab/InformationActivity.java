/*
 * News tab that shows one pager page per home channel, in a light or dark theme, with a bottom
 * menu of actions. onCreate registers skin and channel receivers on the parent HomeActivity,
 * stores them in its fields, injects the views and requests channels through ChannelManager. The
 * handler fills the field data through loadCache, binds the pager when data is not empty and
 * closes the progress dialog. Menu option 1 saves the skin and broadcasts the action that
 * skin_receiver handles, so the title, indicator and current list are themed again.
 */
package com.milelio.cablenet.activity.tab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.other.AccountCenterActivity;
import com.milelio.cablenet.activity.other.AppSettingActivity;
import com.milelio.cablenet.activity.other.ChannelManagerActivity;
import com.milelio.cablenet.activity.other.LoginActivity;
import com.milelio.cablenet.activity.other.SearchActivity;
import com.milelio.cablenet.fragment.InformationFragment;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.ChannelManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.ChannelModal;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.BottomMenu;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends TabPageActivity implements
		BottomMenu.BottomMenuListener {

	/**
	 * Backing list for the adapter's count, titles and pages. loadCache only appends to it, so
	 * anyone who reloads has to clear it first, as channel_update_receiver does.
	 */
	private List<ChannelModal> data = new ArrayList<ChannelModal>();
	FragmentStatePagerAdapter adapter;

	CableHandler handler = new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if (checkStatus(msg)) {
					// This list only carries the parsed channels to excuteNewData; the pager reads
					// the field data.
					List<ChannelModal> channels = new ArrayList<ChannelModal>();
					try {
						JSONArray array = ((JSONObject) msg.obj).getJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							ChannelModal item = (ChannelModal) ParseJSONTools
									.getInstance().fromJsonToJava(js,
											ChannelModal.class);
							channels.add(item);
						}
						ChannelManager.getInstance().excuteNewData(channels);
						// Sits inside the try, so when parsing throws, this branch does not fill
						// data from the cache.
						loadCache();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 500:
			case 520:
				loadCache();
				break;
			default:
				break;
			}
			// Runs for every message code, including unknown ones. The pager is bound only if the
			// cache gave at least one channel, and the progress dialog is always closed.
			if (InformationActivity.this.data.size() > 0) {
				bindTabPage(adapter);
			}
			ChannelManager.getInstance().closeProgressDialog();
		}
	};

	BroadcastReceiver skin_receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			showTopByTheme();
			// Assumes this activity is hosted in HomeActivity, or the cast throws
			// ClassCastException.
			HomeActivity activity = (HomeActivity) getParent();
			activity.showRootBg();

			// adapter.getItem calls InformationFragment.newInstance with the columnID of the
			// channel at the indicator's selected index.
			InformationFragment infoFragment = (InformationFragment) adapter
					.getItem(indicator.getSelectIndex());
			infoFragment.changeListTheme();
		}
	};

	BroadcastReceiver channel_update_receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing and notifying first makes the pager drop every page, because
			// getItemPosition returns POSITION_NONE. Reloading from cache and notifying again then
			// builds the new set. The indicator is refreshed and reset to the first tab, since the
			// old index may no longer exist.
			InformationActivity.this.data.clear();
			adapter.notifyDataSetChanged();
			loadCache();
			adapter.notifyDataSetChanged();
			indicator.notifyDataSetChanged();
			indicator.setCurrentItem(0);
		}
	};
	@InjectView(R.id.menu_shade)
	View menu_shade;
	@InjectView(R.id.btn_tab_op)
	ImageButton btn_tab_op;

	@OnClick(R.id.btn_tab_op)
	public void onClick(View v) {
		// The two menus differ only in background, in the second title and in the second button's
		// drawable. The button order matches the indexes in onOtherButtonClick.
		if (CabSettingManager.getInstance().isLight) {
			BottomMenu
					.createBuilder(this,
							((FragmentActivity) getParent())
									.getSupportFragmentManager())
					.setBgDrawable(R.drawable.more_menu_bg)// 设置底部栏背景
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("频道定制", "夜间模式", "设置", "个人", "搜索")// 设置顶部按钮数组
					.setOtherButtonDrawables(R.drawable.btn_channel_bg,
							R.drawable.btn_skin_bg, R.drawable.btn_setting_bg,
							R.drawable.btn_user_bg, R.drawable.btn_search_bg)// 设置顶部按钮图片
					.setCancelableOnTouchOutside(true).setListener(this)
					.show();
		} else {
			BottomMenu
					.createBuilder(this,
							((FragmentActivity) getParent())
									.getSupportFragmentManager())
					.setBgDrawable(R.drawable.dark_more_menu_bg)// 设置底部栏背景
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("频道定制", "日间模式", "设置", "个人", "搜索")// 设置顶部按钮数组
					.setOtherButtonDrawables(R.drawable.btn_channel_bg,
							R.drawable.btn_dark_skin_bg,
							R.drawable.btn_setting_bg, R.drawable.btn_user_bg,
							R.drawable.btn_search_bg)// 设置顶部按钮图片
					.setCancelableOnTouchOutside(true).setListener(this)
					.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_information);

		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

		// The parent has to be HomeActivity. Both receivers are registered on that parent's
		// context, and references to them are kept in its fields.
		HomeActivity activity = (HomeActivity) getParent();
		activity.info_skin_receiver = skin_receiver;
		activity.info_channel_receiver = channel_update_receiver;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.milelio.cablenet.skin");
		activity.registerReceiver(skin_receiver, filter);

		IntentFilter filter_channel = new IntentFilter();
		filter_channel.addAction("com.milelio.cablenet.channel");
		activity.registerReceiver(channel_update_receiver, filter_channel);

		// Must come after setContentView and before menu_shade is used.
		ButterKnife.inject(this);
		if (CabSettingManager.getInstance().isLight) {
			menu_shade.setBackgroundResource(R.drawable.light_tabtitle_bg);
		} else {
			menu_shade.setBackgroundResource(R.drawable.dark_tabtitle_bg);
		}
		ChannelManager.getInstance().getChannel(getParent(), handler);

	}

	// 切换主题
	private void showTopByTheme() {
		// home_title and indicator come from TabPageActivity. The closing notifyDataSetChanged
		// makes the indicator redraw with the style just set.
		if (CabSettingManager.getInstance().isLight) {
			// 日间模式
			home_title.setBackgroundColor(getResources().getColor(
					R.color.title_light_color));
			indicator.setStyleRes(R.attr.lightTabPageIndicatorFirStyle);
			// 底部分割线
			home_title.findViewById(R.id.title_line).setBackgroundResource(
					R.drawable.line_shadow);
			// menu下边的阴影
			menu_shade.setBackgroundResource(R.drawable.light_tabtitle_bg);
		} else {
			home_title.setBackgroundColor(getResources().getColor(
					R.color.title_dark_color));
			indicator.setStyleRes(R.attr.darkTabPageIndicatorFirStyle);

			home_title.findViewById(R.id.title_line).setBackgroundColor(
					Color.BLACK);

			menu_shade.setBackgroundResource(R.drawable.dark_tabtitle_bg);
		}
		indicator.notifyDataSetChanged();
	}

	/**
	 * Rebuilds channels from the cached home channel JSON and skips items marked hasDel. For
	 * example, a cache of three channels where the second has hasDel adds two entries. A null
	 * cache does nothing. An item that fails mid-array leaves the earlier items added.
	 */
	private void loadCache() {
		String cache = ChannelManager.getInstance().getHomeChannel();
		if (cache != null) {
			try {
				JSONArray cache_arr = new JSONArray(cache);
				for (int i = 0; i < cache_arr.length(); i++) {
					JSONObject js = cache_arr.getJSONObject(i);
					ChannelModal item = (ChannelModal) ParseJSONTools
							.getInstance().fromJsonToJava(js,
									ChannelModal.class);
					if (!item.hasDel)
						data.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDismiss(boolean isCancel) {
		// Only prints whether the menu was cancelled.
		System.out.println(isCancel);
	}

	@Override
	public void onOtherButtonClick(int index) {
		Intent intent;
		Activity act = getParent();
		// Indexes follow the menu button order: 0 channel settings, 1 skin toggle, 2 settings, 3
		// user, 4 search.
		switch (index) {
		case 0:// 频道定制
			intent = new Intent(act, ChannelManagerActivity.class);
			PageController.intentWithAnimation(intent, act);
			break;
		// Saves the reading skin, then broadcasts "com.milelio.cablenet.skin", which skin_receiver
		// handles.
		case 1:// 阅读模式切换
			CabSettingManager.getInstance().saveReadSkin(this);
			intent = new Intent();
			intent.setAction("com.milelio.cablenet.skin");
			sendBroadcast(intent);
			break;
		case 2:// 设置
			intent = new Intent(act, AppSettingActivity.class);
			PageController.intentWithAnimation(intent, act);
			break;
		case 3:// 用户中心
			// 未登录时先登录
			if (CableNetApplication.getInstance().user_info == null) {
				// Started from this activity rather than the parent, with request code 1000, so
				// the login result comes back here.
				intent = new Intent(this, LoginActivity.class);
				PageController.intentWithResultAnimation(intent, 1000, this);
			} else {
				intent = new Intent(act, AccountCenterActivity.class);
				PageController.intentWithAnimation(intent, act);
			}
			break;
		case 4:// 搜索
			intent = new Intent(act, SearchActivity.class);
			PageController.intentWithAnimation(intent, act);
			break;
		default:
			break;
		}
	}

	class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page is created new from the columnID of the channel at that position in data.
			return InformationFragment.newInstance(data.get(position).columnID);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// 频道数据变化后，通知ViewPager重新加载item
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return data.get(position).TypeName;
		}

		/**
		 * Only passes the call to the superclass.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

		}
	}

}
