/*
 * Sizes and labels a loading row whose content always keeps fullHeight while the view itself is
 * only visibleHeight tall, so the pull code opens the row by calling setVisibleHeight and picks
 * the text with pullToRefresh, releaseToRefresh or refreshing. Each label or icon setter stores
 * its value and calls show(shown), so changes made in any order show at once for the current
 * state.
 */
package com.milelio.cablenet.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The row a pull reveals: a label that follows the pull ("pull", "release", "refreshing"), a
 * spinner while refreshing, an optional icon and an optional last-updated line. Its content has
 * a fixed height, of which only visibleHeight shows, anchored at the bottom; the pull sets it.
 */
class LoadingLayout extends ViewGroup implements ILoadingLayout {

	/**
	 * State codes for show; shown keeps the last one so setters can redraw it.
	 */
	private static final int SHOW_PULL = 0;
	private static final int SHOW_RELEASE = 1;
	private static final int SHOW_REFRESHING = 2;

	/** Height of the whole content, which is also how far a pull must go to refresh. */
	final int fullHeight;
	/**
	 * Starts at 0, so the row takes no space until a pull or setVisibleHeight opens it.
	 */
	private int visibleHeight;
	private final LinearLayout content;
	private final ImageView iconView;
	private final ProgressBar progressBar;
	private final TextView labelView;
	private final TextView lastUpdatedView;
	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;
	private int shown = SHOW_PULL;

	LoadingLayout(Context context) {
		super(context);
		// 60 dp in pixels; at density 2 this is 120 px.
		fullHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		iconView = new ImageView(context);
		iconView.setVisibility(View.GONE);
		content.addView(iconView);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		content.addView(progressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		// A left gap of a sixth of fullHeight between the icon or spinner and the text, 20 px for
		// a 120 px row.
		texts.setPadding(Math.round(fullHeight / 6f), 0, 0, 0);
		labelView = new TextView(context);
		labelView.setTextColor(0xFF888888);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		texts.addView(labelView);
		lastUpdatedView = new TextView(context);
		lastUpdatedView.setTextColor(0xFF888888);
		lastUpdatedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		lastUpdatedView.setVisibility(View.GONE);
		texts.addView(lastUpdatedView);
		content.addView(texts);
		addView(content);
	}

	void setVisibleHeight(int height) {
		// A pull calls this on every move, so an unchanged height skips the layout pass.
		if (height != visibleHeight) {
			visibleHeight = height;
			requestLayout();
		}
	}

	void pullToRefresh() {
		show(SHOW_PULL);
	}

	void releaseToRefresh() {
		show(SHOW_RELEASE);
	}

	void refreshing() {
		show(SHOW_REFRESHING);
	}

	private void show(int what) {
		shown = what;
		labelView.setText(what == SHOW_PULL ? pullLabel : what == SHOW_RELEASE ? releaseLabel
				: refreshingLabel);
		progressBar.setVisibility(what == SHOW_REFRESHING ? View.VISIBLE : View.GONE);
		// The spinner replaces the icon while refreshing; with no drawable set the icon stays
		// hidden in every state.
		iconView.setVisibility(what != SHOW_REFRESHING && iconView.getDrawable() != null
				? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The content is always measured at full height; this view's own height ignores
		// heightMeasureSpec and uses visibleHeight.
		content.measure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(fullHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(getDefaultSize(content.getMeasuredWidth(), widthMeasureSpec),
				visibleHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pins the content's bottom to this view's bottom: with visibleHeight 40 and fullHeight
		// 120, the content's top is at -80 and only its lower 40 px lie inside the view.
		content.layout(0, b - t - fullHeight, r - l, b - t);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedView.setText(label);
		// A null or empty label hides the line, so it takes no space.
		lastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		iconView.setImageDrawable(drawable);
		show(shown);
	}

	@Override
	public void setPullLabel(CharSequence label) {
		pullLabel = label;
		show(shown);
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
		show(shown);
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
		show(shown);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		labelView.setTypeface(tf);
		lastUpdatedView.setTypeface(tf);
	}
}
