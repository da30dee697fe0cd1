/*
 * Binds the four views of SearchActivity's layout to its fields by resource id, and clears them
 * again. inject looks each view up through the ButterKnife finder, which fails with the quoted
 * field name when an id is missing. It casts the indicator and pager to their widget types. reset
 * nulls the same four fields.
 */
package com.milelio.cablenet.activity.other;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_line, "field 'search_line'");
    target.search_line = view;
    view = finder.findRequiredView(source, R.id.search_tab, "field 'search_tab'");
    target.search_tab = view;
    view = finder.findRequiredView(source, R.id.search_indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.search_pager, "field 'pager'");
    target.pager = (ViewPager) view;
  }

  public static void reset(SearchActivity target) {
    target.search_line = null;
    target.search_tab = null;
    target.indicator = null;
    target.pager = null;
  }
}
