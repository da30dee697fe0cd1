/*
 * Binds TabPageActivity's indicator, pager and home_title fields to views found in source, and
 * reset sets all three back to null. ButterKnife.inject finds this class by its name. Each lookup
 * is required, so a missing view id fails with the field description given. A view of another
 * class fails the cast.
 */
package com.milelio.cablenet.activity.tab;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class TabPageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.tab.TabPageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'home_title'");
    target.home_title = view;
  }

  public static void reset(com.milelio.cablenet.activity.tab.TabPageActivity target) {
    target.indicator = null;
    target.pager = null;
    target.home_title = null;
  }
}
