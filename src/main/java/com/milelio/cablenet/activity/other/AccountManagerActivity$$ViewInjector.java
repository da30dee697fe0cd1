/*
 * Looks up the nine views AccountManagerActivity uses and stores each in its matching field. Four
 * of them, head_lay, tip_browser, btn_exit and pwd_lay, also get a listener that forwards to the
 * activity's single onClick, which tells them apart by view id. reset nulls every field set here.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

/**
 * Injector.
 * 
 */
public class AccountManagerActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder,
			final AccountManagerActivity target,
			Object source) {
		// view is reused for each clickable lookup so the same reference can be both stored and
		// given a listener.
		View view;
		target.pwd_arrow = (ImageView) finder.findRequiredView(source,
				R.id.pwd_arrow, "field 'pwd_arrow'");
		view = finder.findRequiredView(source, R.id.head_lay, "field 'head_lay' and method 'onClick'");
		// head_lay and pwd_lay are kept as plain View without a cast, since the activity only sets
		// their click handling and background.
		target.head_lay = view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.arrow = (ImageView) finder.findRequiredView(source,
				R.id.arrow, "field 'arrow'");
		target.name_lay = finder.findRequiredView(source, R.id.name_lay, "field 'name_lay'");
		target.nick_name = (TextView) finder.findRequiredView(source,
				R.id.nick_name, "field 'nick_name'");
		view = finder.findRequiredView(source, R.id.tip_browser, "field 'tip_browser' and method 'onClick'");
		target.tip_browser = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.head = (ImageView) finder.findRequiredView(source,
				R.id.head, "field 'head'");
		view = finder.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'onClick'");
		target.btn_exit = (Button) view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.pwd_lay, "field 'pwd_lay' and method 'onClick'");
		target.pwd_lay = view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	public static void reset(
			AccountManagerActivity target) {
		target.pwd_arrow = null;
		target.head_lay = null;
		target.arrow = null;
		target.name_lay = null;
		target.nick_name = null;
		target.tip_browser = null;
		target.head = null;
		target.btn_exit = null;
		target.pwd_lay = null;
	}

}
