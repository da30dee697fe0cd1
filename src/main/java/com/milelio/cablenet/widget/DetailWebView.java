package com.milelio.cablenet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll position to one listener, so the detail page can tell
 * whether the article has been scrolled to its right edge.
 */
public class DetailWebView extends WebView {

	public interface WebScrollViewListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private WebScrollViewListener scrollViewListener;

	public DetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(WebScrollViewListener listener) {
		scrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null)
			scrollViewListener.onScrollChanged(l, t, oldl, oldt);
	}
}
