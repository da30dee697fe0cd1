/*
 * Builds the panel that BottomPanelFragment shows: icon-over-title items laid out row by row,
 * COLUMNS to a row, then an optional divider and cancel button. The Builder stores titles, icons,
 * background and flags in a Bundle set as the fragment's arguments, and keeps the listener as a
 * field. notifyOtherButtonClick and notifyDismiss forward to that listener when it is set.
 */
package com.milelio.cablenet.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu panel at the bottom of the screen: the other buttons as icons over their titles, four
 * to a row, on the given background, and a cancel button below. Built and shown with
 * createBuilder(...)...show(); it needs no theme attributes.
 */
public class BottomMenu extends BottomPanelFragment {

	public interface BottomMenuListener {

		void onDismiss(boolean isCancel);

		void onOtherButtonClick(int index);
	}

	/**
	 * Argument keys for the two settings that only this panel uses; the other keys come from
	 * BottomPanelFragment.
	 */
	static final String ARG_BG_DRAWABLE = "bg_drawable";
	static final String ARG_OTHER_DRAWABLES = "other_drawables";

	private static final int COLUMNS = 4;
	private static final int TEXT_COLOR = 0xFF888888;

	private BottomMenuListener listener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	LinearLayout createPanel(Context context, Bundle args) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		// getInt returns 0 when setBgDrawable was never called, and 0 selects the plain colour.
		int bg = args.getInt(ARG_BG_DRAWABLE);
		if (bg != 0)
			panel.setBackgroundResource(bg);
		else
			panel.setBackgroundColor(0xFFF5F5F5);
		int gap = dp(context, 8);
		// Only the top is padded; the rows start one gap down and the cancel button reaches the
		// bottom edge.
		panel.setPadding(0, gap, 0, 0);
		String[] titles = args.getStringArray(ARG_OTHER_TITLES);
		int[] drawables = args.getIntArray(ARG_OTHER_DRAWABLES);
		// Without titles the count is zero. No row is created, and the filler loop below also does
		// nothing, because it starts at 0 and 0 % COLUMNS is 0.
		int count = titles == null ? 0 : titles.length;
		LinearLayout row = null;
		for (int i = 0; i < count; i++) {
			// A new row starts at every multiple of COLUMNS. With 6 titles, items 0 to 3 share the
			// first row and items 4 and 5 the second.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				panel.addView(row, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			TextView item = new TextView(context);
			item.setText(titles[i]);
			item.setTextColor(TEXT_COLOR);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, gap, 0, gap);
			// Icons are optional per item. With 6 titles and 4 drawables, items 4 and 5 show text
			// only.
			if (drawables != null && i < drawables.length) {
				item.setCompoundDrawablesWithIntrinsicBounds(0, drawables[i], 0, 0);
				item.setCompoundDrawablePadding(dp(context, 4));
			}
			item.setOnClickListener(otherButtonClick(i));
			// Width 0 with weight 1 gives every cell an equal share, a quarter of the row.
			row.addView(item, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// Empty cells keep a short last row in the same columns as the full rows.
		for (int i = count; i % COLUMNS != 0; i++) {
			// With 6 titles, i runs over 6 and 7 and adds two filler cells; with 4 or 8 titles the
			// loop stops at once.
			row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
		}
		String cancelTitle = args.getString(ARG_CANCEL_TITLE);
		// A cancel title adds a 1-pixel divider one gap below the items. The cancel button follows
		// on a transparent background, so the panel background shows through it.
		if (cancelTitle != null) {
			View line = new View(context);
			line.setBackgroundColor(0x33888888);
			LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lineLp.topMargin = gap;
			panel.addView(line, lineLp);
			TextView cancel = createTextButton(context, cancelTitle, TEXT_COLOR, 0x00000000);
			cancel.setOnClickListener(cancelClick);
			panel.addView(cancel, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return panel;
	}

	@Override
	void notifyOtherButtonClick(int index) {
		// The listener is a plain field, not an argument, so a menu re-created by the
		// FragmentManager skips these callbacks.
		if (listener != null)
			listener.onOtherButtonClick(index);
	}

	@Override
	void notifyDismiss(boolean isCancel) {
		if (listener != null)
			listener.onDismiss(isCancel);
	}

	public static class Builder {

		private final FragmentManager fragmentManager;
		private final Bundle args = new Bundle();
		private BottomMenuListener listener;

		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		/** Background of the whole panel, a drawable resource. */
		public Builder setBgDrawable(int resId) {
			// Stored as a resource id; 0 counts as unset and falls back to the plain colour.
			args.putInt(ARG_BG_DRAWABLE, resId);
			return this;
		}

		public Builder setCancelButtonTitle(String title) {
			args.putString(ARG_CANCEL_TITLE, title);
			return this;
		}

		/** The buttons in this order; onOtherButtonClick gets the index of a title here. */
		public Builder setOtherButtonTitles(String... titles) {
			args.putStringArray(ARG_OTHER_TITLES, titles);
			return this;
		}

		/** One icon per title, in the same order. */
		public Builder setOtherButtonDrawables(int... resIds) {
			// A shorter array leaves the later titles without icons, and extra ids are ignored
			// because the loop runs over the titles.
			args.putIntArray(ARG_OTHER_DRAWABLES, resIds);
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			args.putBoolean(ARG_CANCELABLE_OUTSIDE, cancelable);
			return this;
		}

		public Builder setListener(BottomMenuListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Arguments are set before the fragment is shown, since a fragment's arguments cannot be
		 * set once it has been added.
		 */
		public BottomMenu show() {
			BottomMenu menu = new BottomMenu();
			menu.setArguments(args);
			menu.listener = listener;
			menu.show(fragmentManager);
			return menu;
		}
	}
}
