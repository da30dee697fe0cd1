/*
 * Binds a two-page FragmentPagerAdapter through TabPageActivity.bindTabPage, with the spot page at
 * 0 and the futures page at 1. The titles array supplies both the page count and the tab labels.
 * The refresh button picks the page from the indicator's selected index and calls refreshData on
 * whatever newInstance returns for that page.
 */
package com.milelio.cablenet.activity.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.milelio.cablenet.R;
import com.milelio.cablenet.fragment.ForwardQuotationContainerFragment;
import com.milelio.cablenet.fragment.SpotQuotationContainerFragment;

/**
 * Market tab with two pages, spot and futures quotations, each with its time-range tabs. The
 * refresh button refetches the shown page's selected range.
 */
public class MarketActivity extends TabPageActivity {

	FragmentPagerAdapter adapter;
	String[] titles = new String[] { "现货行情", "期货行情" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_market);

		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		bindTabPage(adapter);
		findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 is the spot page, as in getItem; any other index goes to the futures
				// page.
				if (indicator.getSelectIndex() == 0) {
					SpotQuotationContainerFragment.newInstance().refreshData();
				} else {
					ForwardQuotationContainerFragment.newInstance().refreshData();
				}
			}
		});
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return SpotQuotationContainerFragment.newInstance();
			} else {
				return ForwardQuotationContainerFragment.newInstance();
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// titles drives getCount, so a third title would need its own branch in getItem, which
			// sends every position except 0 to the futures page.
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}
}
