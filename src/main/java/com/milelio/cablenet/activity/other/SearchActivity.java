/*
 * Shows a two-tab search screen: a tab indicator above a ViewPager whose pages are search
 * fragments keyed by tab position, styled light or dark from the shared settings. onCreate sets
 * the layout, builds the adapter and injects the views. It then calls bindTabPage, which needs the
 * injected fields to be set and wires the indicator to the pager. While the first tab is selected,
 * pager touches go to a gesture detector, and a mostly horizontal rightward fling closes the
 * screen with an animation.
 */
package com.milelio.cablenet.activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.fragment.SearchFragment;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.service.PageController;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class SearchActivity extends BaseActivity implements GestureDetector.OnGestureListener{
	
	@InjectView(R.id.search_indicator)TabPageIndicator indicator;
	@InjectView(R.id.search_pager)ViewPager pager;
	@InjectView(R.id.search_line)View search_line;
	@InjectView(R.id.search_tab)View search_tab;
	FragmentPagerAdapter adapter;
	GestureDetector mGestureDetector;
	/**
	 * The length of this array sets the page count, and each index is the position handed to that
	 * page's fragment.
	 */
	String [] titles = {"资讯","企业"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_search);
		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		// Must come before bindTabPage, which dereferences every injected view.
		ButterKnife.inject(this);
		bindTabPage();
	}
	
	private void bindTabPage(){
		if(CabSettingManager.getInstance().isLight){
			indicator.setStyleRes(R.attr.lightTabPageIndicatorSubStyle);
			search_line.setBackgroundResource(R.drawable.line_shadow);
			search_tab.setBackgroundColor(getResources().getColor(R.color.sub_title_light_color));
		}else{
			indicator.setStyleRes(R.attr.darkTabPageIndicatorSubStyle);
			search_line.setBackgroundColor(Color.BLACK);
			search_tab.setBackgroundColor(getResources().getColor(R.color.sub_title_dark_color));
		}
		// The pager gets its adapter before the indicator is attached, so the indicator can read
		// the pages and titles from it.
		pager.setAdapter(adapter);        
		indicator.setViewPager(pager);
		mGestureDetector = new GestureDetector(this,this);
		// swipe-back gesture only on the first tab
		pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On other tabs this returns false so the pager pages normally. Every callback in
				// this class returns false, so the pager still receives the touches on tab 0 as
				// well.
				if(indicator.getSelectIndex()==0)
				return mGestureDetector.onTouchEvent(event);
				else return false;
			}
		});
	}
	
	class MyFragmentPagerAdapter extends FragmentPagerAdapter{

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The position is passed as a string, e.g. position 1 becomes "1".
			return SearchFragment.newInstance(position+"");
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
		
	}

	@Override
	protected void saveTemp(Bundle bundle) {

	}

	@Override
	protected void resumeTemp(Bundle bundle) {

	}

	@Override
	protected void initTitle(View view) {
		TextView tv = (TextView)findViewById(R.id.title_info);
		tv.setText("搜索");
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// Only a fling that is faster horizontally than vertically and moves right finishes the
		// screen. For example, velocityX 800 with velocityY -200 closes it, while velocityX -800
		// does not.
		if (Math.abs(velocityX) > Math.abs(velocityY)&&velocityX>0) {
			PageController.finishWithAnimation(this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
