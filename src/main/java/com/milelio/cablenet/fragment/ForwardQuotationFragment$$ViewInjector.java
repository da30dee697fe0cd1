/*
 * Binds the four views that ForwardQuotationFragment uses from its inflated layout, and clears
 * them again. inject looks up each id through the Finder, casts the view to the field's type where
 * needed and stores it on the target; findRequiredView fails if an id is absent. reset sets the
 * same four fields back to null.
 */
package com.milelio.cablenet.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.ObservableScrollView;

public class ForwardQuotationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.fragment.ForwardQuotationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (TextView) view;
    view = finder.findRequiredView(source, R.id.forward_table_head, "field 'forward_table_head'");
    target.forward_table_head = (ObservableScrollView) view;
    view = finder.findRequiredView(source, R.id.column, "field 'column'");
    // column is kept as a plain View with no cast, because the fragment only attaches a touch
    // listener to it.
    target.column = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(com.milelio.cablenet.fragment.ForwardQuotationFragment target) {
    target.nodata = null;
    target.forward_table_head = null;
    target.column = null;
    target.listView = null;
  }
}
