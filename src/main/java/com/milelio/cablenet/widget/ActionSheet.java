/*
 * Builds the panel that BottomPanelFragment shows: a vertical LinearLayout of text buttons from
 * the titles stored in the arguments, then a cancel button set apart by a wider gap. The Builder
 * collects titles and flags in a Bundle that becomes the fragment's arguments, while the listener
 * is passed as a plain field. notifyOtherButtonClick and notifyDismiss override the base class and
 * forward to that listener when one is set.
 */
package com.milelio.cablenet.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of text buttons at the bottom of the screen, with a cancel button below them. Built
 * and shown with createBuilder(...)...show(); the listener hears which button was clicked and
 * then that the sheet closed.
 */
public class ActionSheet extends BottomPanelFragment {

	public interface ActionSheetListener {

		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	private ActionSheetListener listener;

	/**
	 * context is not used; only the FragmentManager is passed to the builder.
	 */
	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	LinearLayout createPanel(Context context, Bundle args) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xFFE5E5E5);
		// The same gap pads all four sides of the panel and separates the cancel button from the
		// others.
		int gap = dp(context, 8);
		panel.setPadding(gap, gap, gap, gap);
		// With no titles set the array is null, and only the cancel button, if there is one, is
		// added.
		String[] titles = args.getStringArray(ARG_OTHER_TITLES);
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				TextView button = createTextButton(context, titles[i], 0xFF007AFF, 0xFFFFFFFF);
				// otherButtonClick binds the loop index, so the third button reports index 2.
				button.setOnClickListener(otherButtonClick(i));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// A hairline between the buttons.
				lp.topMargin = i == 0 ? 0 : 1;
				panel.addView(button, lp);
			}
		}
		String cancelTitle = args.getString(ARG_CANCEL_TITLE);
		// Without a cancel title, no cancel button is added.
		if (cancelTitle != null) {
			TextView cancel = createTextButton(context, cancelTitle, 0xFFFF3B30, 0xFFFFFFFF);
			cancel.setOnClickListener(cancelClick);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = gap;
			panel.addView(cancel, lp);
		}
		return panel;
	}

	@Override
	void notifyOtherButtonClick(int index) {
		// The listener is a plain field, not part of the arguments. A sheet re-created by the
		// FragmentManager therefore has no listener, and these callbacks are skipped.
		if (listener != null)
			listener.onOtherButtonClick(this, index);
	}

	@Override
	void notifyDismiss(boolean isCancel) {
		if (listener != null)
			listener.onDismiss(this, isCancel);
	}

	public static class Builder {

		private final FragmentManager fragmentManager;
		/**
		 * Every setting goes into this Bundle, which show hands to the fragment as its arguments.
		 */
		private final Bundle args = new Bundle();
		private ActionSheetListener listener;

		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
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

		/**
		 * The flag is only stored under ARG_CANCELABLE_OUTSIDE; this class never reads it.
		 */
		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			args.putBoolean(ARG_CANCELABLE_OUTSIDE, cancelable);
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Arguments are set before the fragment is shown, since a fragment's arguments cannot be
		 * set once it has been added.
		 */
		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			sheet.setArguments(args);
			sheet.listener = listener;
			sheet.show(fragmentManager);
			return sheet;
		}
	}
}
