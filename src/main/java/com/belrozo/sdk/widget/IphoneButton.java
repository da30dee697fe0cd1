package com.belrozo.sdk.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that darkens its background while pressed. The feedback works on the background
 * present when initMyButton last ran, so callers run it again after changing the background.
 * It never consumes clicks itself: listeners set on it work as on a plain Button.
 */
public class IphoneButton extends Button {

	/** Black at about 30 %, laid over the background while pressed. */
	private static final int PRESSED_SHADE = 0x4D000000;

	/** The background that gets the press feedback; null when there is none. */
	private Drawable pressBackground;

	public IphoneButton(Context context) {
		super(context);
		initMyButton();
	}

	public IphoneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMyButton();
	}

	public IphoneButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMyButton();
	}

	/**
	 * Installs the press feedback on the current background. The drawable is mutated first, so
	 * the shade never reaches other views that share the same resource.
	 */
	public void initMyButton() {
		Drawable bg = getBackground();
		pressBackground = bg == null ? null : bg.mutate();
		showPressed();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		showPressed();
	}

	private void showPressed() {
		// Also null while the super constructor runs, before initMyButton.
		if (pressBackground == null || pressBackground != getBackground())
			return;
		if (isPressed())
			pressBackground.setColorFilter(PRESSED_SHADE, PorterDuff.Mode.SRC_ATOP);
		else
			pressBackground.clearColorFilter();
	}
}
