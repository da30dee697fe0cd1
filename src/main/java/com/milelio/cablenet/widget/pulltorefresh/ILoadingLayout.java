/*
 * Setters for the labels, drawable and typeface a pull-to-refresh loading view shows in its pull,
 * release and refreshing states, plus its last-updated text.
 */
package com.milelio.cablenet.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);


	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence label);
	
	public void setRefreshingLabel(CharSequence label);

	public void setReleaseLabel(CharSequence label);
	
	 void setTextTypeface(Typeface tf);

}
