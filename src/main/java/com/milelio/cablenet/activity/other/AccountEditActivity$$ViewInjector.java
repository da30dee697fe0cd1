/*
 * Binds the head image, parent container and name text of AccountEditActivity to their views in
 * the source, and routes head clicks to the activity's onClick. reset clears those three
 * references so the activity no longer holds the views.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

/**
 * Injector.
 * 
 */
public class AccountEditActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder,
			final AccountEditActivity target,
			Object source) {
		View view;
		// findRequiredView is used, so a layout without this id fails here instead of leaving head
		// null for initView.
		view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
		target.head = (ImageView) view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.parent = (ViewGroup) finder.findRequiredView(source,
				R.id.parent, "field 'parent'");
		target.name = (TextView) finder.findRequiredView(source,
				R.id.name, "field 'name'");
	}

	public static void reset(
			AccountEditActivity target) {
		target.head = null;
		target.parent = null;
		target.name = null;
	}

}
