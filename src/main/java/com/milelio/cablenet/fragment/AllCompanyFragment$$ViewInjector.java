/*
 * Binds AllCompanyFragment's three view fields to views found by id in the given source, casting
 * each to its field type; each findRequiredView call gets a description naming the field for its
 * error message.
 */
package com.milelio.cablenet.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class AllCompanyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AllCompanyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_menu, "field 'sub_menu'");
    target.sub_menu = view;
    view = finder.findRequiredView(source, R.id.sub_pager, "field 'pager'");
    target.pager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.sub_indicator, "field 'indicator'");
    target.indicator = (com.belrozo.viewpagerindicator.TabPageIndicator) view;
  }

  /**
   * Nulls the same three fields so the fragment stops referencing views from a destroyed layout.
   */
  public static void reset(AllCompanyFragment target) {
    target.sub_menu = null;
    target.pager = null;
    target.indicator = null;
  }
}
