/*
 * Shows a fixed set of three help pages in a ViewPager, each built by HelpFragment.newInstance
 * from its 0-based position.
 */
package com.milelio.cablenet.activity.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.fragment.HelpFragment;

/**
 * First-start help: three HelpFragment pages; the last one's button closes it.
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_help);
		ViewPager pager = (ViewPager) findViewById(R.id.help_pager);
		// FragmentPagerAdapter keeps the fragments it has built in the FragmentManager, so getItem
		// runs only when a page's fragment does not exist yet.
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return HelpFragment.newInstance(position);
			}

			@Override
			public int getCount() {
				// Fixed at three pages, so HelpFragment must handle positions 0, 1 and 2.
				return 3;
			}
		});
	}

	/**
	 * This activity sets no title and has no state to save or restore.
	 */
	@Override
	protected void initTitle(View v) {
	}

	@Override
	protected void resumeTemp(Bundle savedInstanceState) {
	}

	@Override
	protected void saveTemp(Bundle outState) {
	}
}
