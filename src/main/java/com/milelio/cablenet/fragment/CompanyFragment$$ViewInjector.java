/*
 * Looks up CompanyFragment's pull-to-refresh list and its empty-state text view by id in the given
 * source and casts them into the fragment's fields; reset sets both back to null.
 */
package com.milelio.cablenet.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class CompanyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompanyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (android.widget.TextView) view;
  }

  public static void reset(CompanyFragment target) {
    target.listView = null;
    target.nodata = null;
  }
}
