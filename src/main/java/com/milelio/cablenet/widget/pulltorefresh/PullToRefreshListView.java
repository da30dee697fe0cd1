package com.milelio.cablenet.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and pull-up loading. The pull-down row is the list's first
 * header, so item positions given to listeners count it: the adapter's item i is at i + 1 (plus
 * any headers the caller adds).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The layout's attributes style the list too; the layout's id stays on this view.
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		list.addHeaderView(headerLayout, null, false);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0)
			return true;
		// Also at the top when the first item is, for the row above it is closed (0 high) and
		// then left out of the layout after setSelection.
		return list.getFirstVisiblePosition() <= 1
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int children = list.getChildCount();
		if (children == 0)
			return true;
		return list.getLastVisiblePosition() >= list.getCount() - 1
				&& list.getChildAt(children - 1).getBottom() <= list.getHeight()
						- list.getPaddingBottom();
	}

	@Override
	protected void showHeader(int height) {
		super.showHeader(height);
		ListView list = getRefreshableView();
		// Placing the first item below the opened row lays the row out again.
		if (height > 0 && list.getFirstVisiblePosition() == 1)
			list.setSelectionFromTop(1, height + list.getDividerHeight());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
