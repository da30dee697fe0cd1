package com.milelio.cablenet.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What ActionSheet and BottomMenu share: a fragment that lays its panel over the bottom of its
 * activity's content, above a dimmed shade, and closes by popping itself off the back stack.
 * It belongs to the activity of the FragmentManager it was shown with, so a tab activity that
 * passes its parent's manager gets a panel over the whole parent. Back closes it as a cancel.
 */
abstract class BottomPanelFragment extends Fragment {

	static final String ARG_CANCEL_TITLE = "cancel_title";
	static final String ARG_OTHER_TITLES = "other_titles";
	static final String ARG_CANCELABLE_OUTSIDE = "cancelable_outside";

	private static final int SHADE_COLOR = 0x88000000;

	private ViewGroup parent;
	private View root;
	private boolean isDismissed;
	/** What onDismiss reports: true unless an other button closed the panel. */
	private boolean isCancel = true;

	/**
	 * Builds the panel from the builder's arguments. Its buttons take otherButtonClick(index)
	 * and cancelClick as click listeners.
	 */
	abstract View createPanel(Context context, Bundle args);

	/** Tells the listener that the other button at index was clicked. */
	abstract void notifyOtherButtonClick(int index);

	/** Tells the listener that the panel has closed. */
	abstract void notifyDismiss(boolean isCancel);

	void show(FragmentManager fm) {
		String name = getClass().getName();
		fm.beginTransaction().add(this, name).addToBackStack(name).commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Context context = getActivity();
		FrameLayout frame = new FrameLayout(context);
		View shade = new View(context);
		shade.setBackgroundColor(SHADE_COLOR);
		// Clickable in any case, so touches never reach the screen below.
		shade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getArguments().getBoolean(ARG_CANCELABLE_OUTSIDE))
					dismiss(true);
			}
		});
		frame.addView(shade, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		View panel = createPanel(context, getArguments());
		// Taps between the panel's buttons stay on the panel instead of reaching the shade.
		panel.setClickable(true);
		frame.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// Holding the focus brings Back here before the activity sees it.
		frame.setFocusableInTouchMode(true);
		frame.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_BACK)
					return false;
				if (event.getAction() == KeyEvent.ACTION_UP)
					dismiss(true);
				return true;
			}
		});
		parent = (ViewGroup) getActivity().findViewById(android.R.id.content);
		parent.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.requestFocus();
		root = frame;
		return frame;
	}

	@Override
	public void onDestroyView() {
		parent.removeView(root);
		super.onDestroyView();
		// Also reached when something else pops the back stack, which counts as a cancel.
		notifyDismiss(isCancel);
	}

	void dismiss(boolean cancel) {
		if (isDismissed || !isAdded())
			return;
		isDismissed = true;
		isCancel = cancel;
		getFragmentManager().popBackStack(getClass().getName(),
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	View.OnClickListener otherButtonClick(final int index) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDismissed)
					return;
				notifyOtherButtonClick(index);
				dismiss(false);
			}
		};
	}

	final View.OnClickListener cancelClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss(true);
		}
	};

	/** A full-width text button that shows a grey press on the given background colour. */
	static TextView createTextButton(Context context, CharSequence title, int textColor,
			int bgColor) {
		TextView button = new TextView(context);
		button.setText(title);
		button.setTextColor(textColor);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setGravity(Gravity.CENTER);
		button.setMinHeight(dp(context, 44));
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFFD0D0D0));
		bg.addState(new int[0], new ColorDrawable(bgColor));
		button.setBackgroundDrawable(bg);
		return button;
	}

	static int dp(Context context, int value) {
		return Math.round(value * context.getResources().getDisplayMetrics().density);
	}
}
