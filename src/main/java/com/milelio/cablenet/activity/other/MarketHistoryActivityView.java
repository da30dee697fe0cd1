/*
 * Wires up the history pane of the market chart screen without being a view or activity itself.
 * The constructor themes the passed-in time menu and label, then attaches a five-page adapter to
 * the given pager and its indicator. Each page is a forward or spot quotation history fragment,
 * chosen by isFuture, for one period in days. All setup happens in the constructor, and afterwards
 * only the adapter reads the stored fields.
 */
package com.milelio.cablenet.activity.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.fragment.ForwardQuotationHistoryFragment;
import com.milelio.cablenet.fragment.SpotQuotationHistoryFragment;
import com.milelio.cablenet.logic.CabSettingManager;
import com.belrozo.sdk.widget.photoview.HackyViewPager;
import com.belrozo.viewpagerindicator.TabPageIndicator;

/**历史行情界面的view*/
public class MarketHistoryActivityView {

	boolean isFuture;
	View time_menu;
	String idString,pid;
	HackyViewPager pager;
	TabPageIndicator sub_indicator;
	TextView lab;
	/**
	 * Parallel arrays as in the chart pane: page i is titled titles[i] and covers timeTYPE[i]
	 * days.
	 */
	String[] titles = { "一周", "一个月", "三个月", "半年", "一年" };
	int[] timeTYPE = { 7, 30, 90, 180, 365 };

	public MarketHistoryActivityView(String idString,
			String pid, boolean isFuture, View time_menu,
			HackyViewPager pager,View rightView,FragmentManager fm) {
		super();
		this.idString=idString;
		this.pid=pid;
		this.isFuture=isFuture;
		this.time_menu=time_menu;
		this.pager=pager;
		// The indicator must be a child of time_menu and the label a child of rightView; otherwise
		// these lookups return null and the theming calls below fail.
		sub_indicator=(TabPageIndicator) time_menu
				.findViewById(R.id.right_sub_indicator);
		lab=(TextView) rightView
				.findViewById(R.id.right_lab);
		if (CabSettingManager.getInstance().isLight) {
			time_menu.setBackgroundColor(time_menu.getContext()
					.getResources().getColor(R.color.sub_title_light_color));
			sub_indicator.setStyleRes(R.attr.lightTabPageIndicatorTimeStyle);
		} else {
			time_menu.setBackgroundColor(time_menu.getContext()
					.getResources().getColor(R.color.sub_title_dark_color));
			sub_indicator.setStyleRes(R.attr.darkTabPageIndicatorTimeStyle);
			// Only the dark theme recolors the label; the light theme keeps the layout's color.
			lab.setTextColor(time_menu.getContext().getResources().getColor(R.color.text_light_blue_color));
		}
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				fm);
		pager.toggleLock();
		pager.setAdapter(adapter);
		sub_indicator.setViewPager(pager);
		// Opens on page 1 (30 days), matching the chart pane's starting period.
		sub_indicator.setCurrentItem(1);
	}

	class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public int getItemPosition(Object object) {
			// Forces the pager to recreate pages on any data change instead of reusing them.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// isFuture selects the fragment type; both types get the same period string, id and
			// pid.
			return isFuture ? 
					ForwardQuotationHistoryFragment.newInstance(timeTYPE[position] + "",
							idString,pid):SpotQuotationHistoryFragment.newInstance(timeTYPE[position] + "",
									idString,pid);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

	}
	
	
	
	
	
}
