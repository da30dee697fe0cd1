package com.milelio.cablenet.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells every added listener about its scroll changes. The quote
 * tables use one as the column header, whose listeners scroll the rows along; the rows are
 * locked against touch so they move only with the header.
 */
public class ObservableScrollView extends HorizontalScrollView {

	public interface ScrollViewListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private final List<ScrollViewListener> listeners = new ArrayList<ScrollViewListener>();
	private boolean isTouchLocked;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * From now on touches neither scroll this view nor are taken from its children, which still
	 * get their clicks. Scrolling from code still works.
	 */
	public void lockTouch() {
		isTouchLocked = true;
	}

	/**
	 * Adds a listener; listeners are never removed. A listener added while this view is scrolled
	 * is told the current position once, after the pending layout, so a new row lines up.
	 */
	public void AddOnScrollChangedListener(final ScrollViewListener listener) {
		listeners.add(listener);
		if (getScrollX() != 0 || getScrollY() != 0) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
				}
			});
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (ScrollViewListener listener : listeners) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isTouchLocked)
			return false;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isTouchLocked)
			return false;
		return super.onTouchEvent(ev);
	}
}
