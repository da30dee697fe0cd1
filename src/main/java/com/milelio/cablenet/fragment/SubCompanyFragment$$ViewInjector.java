/*
 * Binds the no-data label and pull-to-refresh list of SubCompanyFragment's layout to its fields,
 * casting each view by id, and reset nulls both again.
 */
package com.milelio.cablenet.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class SubCompanyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.fragment.SubCompanyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView) view;
  }

  public static void reset(com.milelio.cablenet.fragment.SubCompanyFragment target) {
    target.nodata = null;
    target.listView = null;
  }
}
