/*
 * Exposes two ways to set a view's empty-state view, public and internal.
 */
package com.milelio.cablenet.widget.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);
	public void setEmptyViewInternal(View emptyView);
	
}
