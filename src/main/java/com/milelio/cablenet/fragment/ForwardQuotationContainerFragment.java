/*
 * Hosts five time-range tabs, from one week to one year, over a pager whose pages are
 * ForwardQuotationFragment instances keyed by a day count. A single static instance is kept, and
 * onCreate replaces it with whichever instance Android creates. onResume applies the light or dark
 * colours and the indicator style. refreshData reloads the page for the tab that is currently
 * selected.
 */
package com.milelio.cablenet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.logic.CabSettingManager;
import com.belrozo.sdk.widget.photoview.HackyViewPager;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class ForwardQuotationContainerFragment extends Fragment {
	@InjectView(R.id.sub_indicator)
	TabPageIndicator sub_indicator;
	@InjectView(R.id.pager)
	HackyViewPager pager;
	@InjectView(R.id.time_menu)
	View time_menu;
	/**
	 * titles and timeTYPE run in parallel: index i pairs a tab label with its day count. getCount
	 * uses titles.length, so the two arrays must stay the same length.
	 */
	String[] titles = new String[] { "一周", "一个月", "三个月", "半年", "一年" };
	int[] timeTYPE = new int[] { 7, 30, 90, 180, 365 };

	private static ForwardQuotationContainerFragment instance;

	public static ForwardQuotationContainerFragment newInstance() {
		if (instance == null)
			instance = new ForwardQuotationContainerFragment();
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One that Android rebuilds from saved state, not newInstance, is the one shown.
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View body = inflater.inflate(R.layout.fragment_time_container,
				container, false);
		ButterKnife.inject(this, body);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getChildFragmentManager());
		pager.toggleLock();
		pager.setAdapter(adapter);
		sub_indicator.setViewPager(pager);
		
		// Opens on the second tab, which is 30 days.
		sub_indicator.setCurrentItem(1);
		return body;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (CabSettingManager.getInstance().isLight) {
			time_menu.setBackgroundColor(getResources().getColor(
					R.color.sub_title_light_color));
			sub_indicator.setStyleRes(R.attr.lightTabPageIndicatorTimeStyle);
		} else {
			time_menu.setBackgroundColor(getResources().getColor(
					R.color.sub_title_dark_color));
			sub_indicator.setStyleRes(R.attr.darkTabPageIndicatorTimeStyle);
		}
		sub_indicator.notifyDataSetChanged();
	}

	class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The day count is passed as a string, so position 2 gives "90".
			return ForwardQuotationFragment.newInstance(timeTYPE[position]
					+ "");
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed, so pages are rebuilt on
			// notifyDataSetChanged.
			return POSITION_NONE;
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

	/**
	 * Maps the selected tab to its day count and goes through newInstance with the same key that
	 * getItem used, then requests a fresh load with getFromNet(false).
	 */
	public void refreshData() {
		int position = sub_indicator.getSelectIndex();
		ForwardQuotationFragment
				.newInstance(timeTYPE[position] + "")
				.getFromNet(false);
	}
}
