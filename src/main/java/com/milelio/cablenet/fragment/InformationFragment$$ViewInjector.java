/*
 * Binds the fragment's no-data text and its pull-to-refresh list from an inflated view by resource
 * id, using findRequiredView for both; reset sets both fields back to null.
 */
package com.milelio.cablenet.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;

public class InformationFragment$$ViewInjector {
  /**
   * source is the layout root given to ButterKnife.inject, which is the fragment's inflated body.
   */
  public static void inject(ButterKnife.Finder finder, final InformationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView) view;
  }

  public static void reset(InformationFragment target) {
    target.nodata = null;
    target.listView = null;
  }
}
