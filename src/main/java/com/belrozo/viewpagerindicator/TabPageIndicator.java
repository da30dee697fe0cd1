package com.belrozo.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs, one per page title of the bound ViewPager. The tabs share the width equally
 * when they fit and scroll sideways when they don't. Tapping a tab turns the pager to its page;
 * the tab of the current page is selected (setSelected), so selector styles show it.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/** Theme attribute naming the tab style; 0 for plain tabs. */
	private int styleAttr;
	private int selectedIndex;
	private Runnable tabScroller;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to the full width when the tabs are narrower.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Stores the theme attribute (an R.attr id) whose style the tabs take. It applies to the tabs
	 * built from then on: call notifyDataSetChanged to restyle tabs already shown.
	 */
	public void setStyleRes(int attr) {
		styleAttr = attr;
	}

	/**
	 * The index of the selected tab, which is the pager's current page; 0 before any pager.
	 */
	public int getSelectIndex() {
		return selectedIndex;
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// Replaces any earlier listener, so binding again never doubles the callbacks.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager != null)
			viewPager.setCurrentItem(item);
		selectTab(item);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Rebuilds the tabs from the adapter's page titles with the current style. Does nothing
	 * while no pager with an adapter is bound.
	 */
	@Override
	public void notifyDataSetChanged() {
		if (viewPager == null || viewPager.getAdapter() == null)
			return;
		PagerAdapter adapter = viewPager.getAdapter();
		tabLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			tabLayout.addView(createTab(i, title == null ? "" : title),
					new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(viewPager.getCurrentItem());
		requestLayout();
	}

	private TextView createTab(final int index, CharSequence title) {
		TextView tab;
		TypedValue value = new TypedValue();
		if (styleAttr != 0 && getContext().getTheme().resolveAttribute(styleAttr, value, true)
				&& value.resourceId != 0) {
			tab = new TextView(getContext(), null, 0, value.resourceId);
		} else {
			tab = new TextView(getContext());
		}
		tab.setText(title);
		tab.setSingleLine();
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewPager != null)
					viewPager.setCurrentItem(index);
			}
		});
		return tab;
	}

	/**
	 * Marks the tab of this page selected and scrolls it into the middle of the view.
	 */
	private void selectTab(int index) {
		selectedIndex = index;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == index);
		}
		if (index < 0 || index >= tabLayout.getChildCount())
			return;
		final View tab = tabLayout.getChildAt(index);
		if (tabScroller != null)
			removeCallbacks(tabScroller);
		// Posted, so the tab has its place once the row is laid out.
		tabScroller = new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				tabScroller = null;
			}
		};
		post(tabScroller);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
