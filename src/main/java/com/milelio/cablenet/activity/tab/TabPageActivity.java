/*
 * Base activity for screens that show a tab indicator over a view pager, styled light or dark from
 * the CabSettingManager isLight flag. A subclass passes its adapter to bindTabPage, which is the
 * only place the views are injected, so it must run before onResume reads them.
 * InformationActivity is styled once at bind time with the first indicator style. Every other
 * subclass uses the second style and is styled again on each resume, so a theme change made
 * elsewhere shows when the screen returns.
 */
package com.milelio.cablenet.activity.tab;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.belrozo.sdk.widget.photoview.HackyViewPager;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class TabPageActivity extends BaseActivity {
	@InjectView(R.id.indicator)
    TabPageIndicator indicator;
	@InjectView(R.id.pager)
	ViewPager pager;
	@InjectView(R.id.home_title)
	View home_title;

	/**
	 * The views are injected first because every later step reads the bound fields.
	 */
	protected void bindTabPage(PagerAdapter adapter){
		ButterKnife.inject(this);
		
		// In both themes, the non-Information branch toggles the pager's lock, so pager must be a
		// HackyViewPager there or the cast throws.
		if(CabSettingManager.getInstance().isLight){
			if (this instanceof InformationActivity){
				home_title.setBackgroundColor(this.getResources().getColor(R.color.title_light_color));
				home_title.findViewById(R.id.title_line).setBackgroundResource(R.drawable.line_shadow);
				indicator.setStyleRes(R.attr.lightTabPageIndicatorFirStyle);
			}else{
				((HackyViewPager)pager).toggleLock();
				indicator.setStyleRes(R.attr.lightTabPageIndicatorSecStyle);
			}
		}else{
			if (this instanceof InformationActivity){
				home_title.setBackgroundColor(this.getResources().getColor(R.color.title_dark_color));				
				home_title.findViewById(R.id.title_line).setBackgroundColor(0xFF000000);
				indicator.setStyleRes(R.attr.darkTabPageIndicatorFirStyle);
			}else{
				((HackyViewPager)pager).toggleLock();
				indicator.setStyleRes(R.attr.darkTabPageIndicatorSecStyle);
			}
		}
		// A failing setAdapter is only logged, and the indicator is still attached to the pager
		// afterward.
		try{
			pager.setAdapter(adapter);
		}catch (Exception e){
			e.printStackTrace();
		}
		indicator.setViewPager(pager);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// InformationActivity is skipped because bindTabPage already styled its title. Other tabs
		// apply the colours and indicator style again on each resume, then notify the indicator of
		// the change.
		if (this instanceof InformationActivity){
		}else{
			if(CabSettingManager.getInstance().isLight){
				home_title.setBackgroundColor(this.getResources().getColor(R.color.title_light_color));
				home_title.findViewById(R.id.title_line).setBackgroundResource(R.drawable.line_shadow);
				indicator.setStyleRes(R.attr.lightTabPageIndicatorSecStyle);
			}else{
				home_title.setBackgroundColor(this.getResources().getColor(R.color.title_dark_color));				
				home_title.findViewById(R.id.title_line).setBackgroundColor(0xFF000000);
				indicator.setStyleRes(R.attr.darkTabPageIndicatorSecStyle);
			}
			indicator.notifyDataSetChanged();
		}
	}

	@Override
	protected void initTitle(View view) {
	}

	@Override
	protected void saveTemp(Bundle outState) {
	}

	@Override
	protected void resumeTemp(Bundle savedInstanceState) {
	}

}
