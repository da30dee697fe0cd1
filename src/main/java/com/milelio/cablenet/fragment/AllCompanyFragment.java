/*
 * Hosts a ViewPager of SubCompanyFragment pages, one per entry in the list passed to setMenuData,
 * with a TabPageIndicator that shows each entry's PCD_Name as the tab title. A static field holds
 * one shared instance, which newInstance returns and onCreate replaces with whichever object the
 * system actually creates. bindPager connects the adapter, pager and indicator, and it runs from
 * onCreateView or setMenuData, because it needs both the injected views and the data. onResume
 * recolours the sub-menu and the indicator from the light/dark setting. Selecting a page calls
 * changeToTop on that entry's fragment.
 */
package com.milelio.cablenet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.CompanySubTab;
import com.belrozo.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 * Shows one SubCompanyFragment page per CompanySubTab in data, bound when the view is created or,
 * if setMenuData comes later, then.
 */
public class AllCompanyFragment extends Fragment implements ViewPager.OnPageChangeListener  {
	@InjectView(R.id.sub_indicator)
	TabPageIndicator indicator;

	@InjectView(R.id.sub_pager)
	ViewPager pager;
	List<CompanySubTab> data;
	
	private static AllCompanyFragment instance;

	

	@InjectView(R.id.sub_menu)
	View sub_menu;

	/**
	 * Once an instance exists, every call returns it, so data set through it before its view
	 * exists is kept until onCreateView binds it.
	 */
	public static AllCompanyFragment newInstance() {
		if (instance == null) {
			instance = new AllCompanyFragment();
		}
		return instance;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without data the pager was never bound, so restyling is skipped. The isLight flag picks
		// both the background colour and the indicator style attribute, and notifyDataSetChanged
		// is then called on the indicator so the style change can take effect.
		if (data != null) {
			if (CabSettingManager.getInstance().isLight) {
				sub_menu.setBackgroundColor(getResources().getColor(
						R.color.sub_title_light_color));
				indicator.setStyleRes(R.attr.lightTabPageIndicatorSubStyle);
			} else {
				sub_menu.setBackgroundColor(getResources().getColor(
						R.color.sub_title_dark_color));
				indicator.setStyleRes(R.attr.darkTabPageIndicatorSubStyle);
			}
			indicator.notifyDataSetChanged();
		}
	}

	public void setMenuData(List<CompanySubTab> data) {
		this.data = data;
		// Data that arrives after the view was created is bound at once.
		if (getView() != null) {
			bindPager();
		}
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
		View body = inflater.inflate(R.layout.fragment_assort_company, container,
				false);
		ButterKnife.inject(this,body);
		if (data != null) {
			bindPager();
		}
		return body;
	}

	private void bindPager() {
		// The child fragment manager ties the page fragments to this fragment. The adapter reads
		// the data field each time it is called, so its count and titles follow whichever list was
		// assigned last.
		AllCompanyAdapter adapter = new AllCompanyAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		// Page events reach this fragment through the indicator, which is now attached to the
		// pager.
		indicator.setOnPageChangeListener(this);
	}

	
	@Override
	public void onPageScrollStateChanged(int state) {
		
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		
	}
	@Override
	public void onPageSelected(int position) {
		// Fetches the fragment for the selected entry and asks it to return to the top; data.get
		// throws if position lies outside the list.
		SubCompanyFragment fragment=SubCompanyFragment.newInstance(data.get(position));
		fragment.changeToTop();
	}
	
	
	/**
	 * FragmentPagerAdapter calls getItem only for positions it has not yet created under this
	 * manager, so each page fragment comes from SubCompanyFragment.newInstance for its entry.
	 */
	class AllCompanyAdapter extends FragmentPagerAdapter {

		public AllCompanyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) { 
			return SubCompanyFragment.newInstance(data.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return data.get(position).PCD_Name;
		}

		@Override
		public int getCount() { 
			return data.size();
		}
	}

	
	
}
