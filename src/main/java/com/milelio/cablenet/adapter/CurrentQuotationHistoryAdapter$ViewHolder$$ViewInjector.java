/*
 * Binds the six views of a CurrentQuotationHistoryAdapter row: col_time, the value cells col2 to
 * col5, and hscroll. inject casts each required lookup to its field type, so a missing id fails
 * with the field description and a view of another class throws ClassCastException. reset returns
 * all six fields to null.
 */
package com.milelio.cablenet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.ObservableScrollView;

public class CurrentQuotationHistoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.adapter.CurrentQuotationHistoryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.col4, "field 'col4'");
    target.col4 = (TextView) view;
    // The history row has no col1; col_time takes the first column's place.
    view = finder.findRequiredView(source, R.id.col_time, "field 'col_time'");
    target.col_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.hscroll, "field 'hscroll'");
    target.hscroll = (ObservableScrollView) view;
    view = finder.findRequiredView(source, R.id.col5, "field 'col5'");
    target.col5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.col3, "field 'col3'");
    target.col3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.col2, "field 'col2'");
    target.col2 = (TextView) view;
  }

  public static void reset(com.milelio.cablenet.adapter.CurrentQuotationHistoryAdapter.ViewHolder target) {
    target.col4 = null;
    target.col_time = null;
    target.hscroll = null;
    target.col5 = null;
    target.col3 = null;
    target.col2 = null;
  }
}
