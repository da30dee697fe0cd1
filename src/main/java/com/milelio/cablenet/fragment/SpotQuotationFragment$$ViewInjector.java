/*
 * Binds the four widgets of SpotQuotationFragment's layout to its fields. inject looks up each id
 * in source and casts the view to the field's type, and the quoted string names the field in the
 * error ButterKnife raises when that view is absent.
 */
package com.milelio.cablenet.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class SpotQuotationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.fragment.SpotQuotationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.column, "field 'column'");
    target.column = view;
    view = finder.findRequiredView(source, R.id.current_table_head, "field 'current_table_head'");
    target.current_table_head = (com.milelio.cablenet.widget.ObservableScrollView) view;
  }

  /**
   * Nulls every bound field so the fragment keeps no views from a layout that has been torn down.
   */
  public static void reset(com.milelio.cablenet.fragment.SpotQuotationFragment target) {
    target.listView = null;
    target.nodata = null;
    target.column = null;
    target.current_table_head = null;
  }
}
