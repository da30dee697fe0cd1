/*
 * Binds the eight views of a CurrentQuotationAdapter row: col_address, col_product, the five value
 * cells col1 to col5, and hscroll. inject casts each required lookup to its field type, so a
 * missing id fails naming the field and a view of another class throws ClassCastException. reset
 * sets all eight fields back to null.
 */
package com.milelio.cablenet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.ObservableScrollView;

public class CurrentQuotationAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.adapter.CurrentQuotationAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.col1, "field 'col1'");
    target.col1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.col5, "field 'col5'");
    target.col5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.col3, "field 'col3'");
    target.col3 = (TextView) view;
    // hscroll must be an ObservableScrollView because the adapter moves it from the header
    // column's scroll listener.
    view = finder.findRequiredView(source, R.id.hscroll, "field 'hscroll'");
    target.hscroll = (ObservableScrollView) view;
    view = finder.findRequiredView(source, R.id.col4, "field 'col4'");
    target.col4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.col2, "field 'col2'");
    target.col2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.col_address, "field 'col_address'");
    target.col_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.col_product, "field 'col_product'");
    target.col_product = (TextView) view;
  }

  public static void reset(com.milelio.cablenet.adapter.CurrentQuotationAdapter.ViewHolder target) {
    target.col1 = null;
    target.col5 = null;
    target.col3 = null;
    target.hscroll = null;
    target.col4 = null;
    target.col2 = null;
    target.col_address = null;
    target.col_product = null;
  }
}
