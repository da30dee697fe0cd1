/*
 * Binds the list, column strip, header scroll view and no-data label of
 * SpotQuotationHistoryFragment's layout to its fields by id. Each view is cast to the field's
 * type, and ButterKnife raises an error naming the field when a view is absent.
 */
package com.milelio.cablenet.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class SpotQuotationHistoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.fragment.SpotQuotationHistoryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.column, "field 'column'");
    target.column = view;
    view = finder.findRequiredView(source, R.id.current_table_head, "field 'current_table_head'");
    target.current_table_head = (com.milelio.cablenet.widget.ObservableScrollView) view;
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (android.widget.TextView) view;
  }

  /**
   * Drops every bound view reference so none outlives the layout it came from.
   */
  public static void reset(com.milelio.cablenet.fragment.SpotQuotationHistoryFragment target) {
    target.listView = null;
    target.column = null;
    target.current_table_head = null;
    target.nodata = null;
  }
}
