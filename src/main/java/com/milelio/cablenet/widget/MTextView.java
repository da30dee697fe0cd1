package com.milelio.cablenet.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that lays out its text itself, breaking lines at any character rather than at
 * word ends, so mixed Chinese and Latin text fills every line to the full width. That matches
 * the adapters, which cut their text by getPaint().breakText to a width of about two lines.
 * Line breaks in the text start a new line; android:maxLines is honoured.
 */
public class MTextView extends TextView {

	/** The lines drawn, as broken for the width of the last measure. */
	private final List<String> lines = new ArrayList<String>();

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMText(CharSequence text) {
		setText(text);
		// TextView asks for a new layout only once it has one of its own, which this view
		// never builds.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int paddingX = getPaddingLeft() + getPaddingRight();
		float available = widthMode == MeasureSpec.UNSPECIFIED ? Float.MAX_VALUE
				: Math.max(1, widthSize - paddingX);
		breakLines(getText().toString(), getPaint(), available);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			float widest = 0;
			for (String line : lines) {
				widest = Math.max(widest, getPaint().measureText(line));
			}
			width = (int) Math.ceil(widest) + paddingX;
			if (widthMode == MeasureSpec.AT_MOST)
				width = Math.min(width, widthSize);
		}
		int height = lines.size() * getLineHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	private void breakLines(String text, TextPaint paint, float width) {
		lines.clear();
		for (String paragraph : text.split("\n", -1)) {
			if (paragraph.length() == 0) {
				lines.add("");
				continue;
			}
			int start = 0;
			while (start < paragraph.length()) {
				// At least one character per line, even when a single one is wider.
				int end = start + 1;
				while (end < paragraph.length()
						&& paint.measureText(paragraph, start, end + 1) <= width) {
					end++;
				}
				lines.add(paragraph.substring(start, end));
				start = end;
			}
		}
		int maxLines = getMaxLines();
		if (maxLines > 0 && lines.size() > maxLines)
			lines.subList(maxLines, lines.size()).clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		// The colour is read here, so setTextColor before or after setMText both show.
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		int lineHeight = getLineHeight();
		int baseline = getPaddingTop() - metrics.ascent;
		for (String line : lines) {
			canvas.drawText(line, getPaddingLeft(), baseline, paint);
			baseline += lineHeight;
		}
	}
}
