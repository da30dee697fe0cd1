/*
 * Binds the search fragment's pull-to-refresh list from the inflated layout in inject, which fails
 * with the field name if the view is missing. reset nulls that reference so the fragment no longer
 * holds the old view.
 */
package com.milelio.cablenet.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;

public class SearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.fragment.SearchFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView) view;
  }

  public static void reset(com.milelio.cablenet.fragment.SearchFragment target) {
    target.listView = null;
  }
}
