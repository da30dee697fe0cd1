/*
 * Binds a futures-quote row holder's sixteen text columns, col0 through col15, and its horizontal
 * scroll view. It looks each id up in the source through the finder and casts the view to the
 * field's type. The lookups follow no numeric order, so a new column needs its own
 * lookup-and-assign pair here as well as an annotated field in the holder. reset sets all
 * seventeen references back to null.
 */
package com.milelio.cablenet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.ObservableScrollView;

public class ForwardQuotationAdapter$ViewHolder$$ViewInjector
{
  /**
   * findRequiredView fails with a message naming the field when the id is absent from the inflated
   * layout, so the row layout must contain all sixteen column ids and hscroll.
   */
  public static void inject(ButterKnife.Finder finder, ForwardQuotationAdapter.ViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.col4, "field 'col4'");
    target.col4 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col6, "field 'col6'");
    target.col6 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col11, "field 'col11'");
    target.col11 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col9, "field 'col9'");
    target.col9 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col8, "field 'col8'");
    target.col8 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col7, "field 'col7'");
    target.col7 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col15, "field 'col15'");
    target.col15 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col5, "field 'col5'");
    target.col5 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col0, "field 'col0'");
    target.col0 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col12, "field 'col12'");
    target.col12 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col1, "field 'col1'");
    target.col1 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col13, "field 'col13'");
    target.col13 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col10, "field 'col10'");
    target.col10 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col14, "field 'col14'");
    target.col14 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col2, "field 'col2'");
    target.col2 = ((TextView)view);
    view = finder.findRequiredView(source, R.id.col3, "field 'col3'");
    target.col3 = ((TextView)view);
    // hscroll is the only field that is not a TextView; it is cast to ObservableScrollView, the
    // type on which the adapter calls lockTouch.
    view = finder.findRequiredView(source, R.id.hscroll, "field 'hscroll'");
    target.hscroll = ((ObservableScrollView)view);
  }

  public static void reset(ForwardQuotationAdapter.ViewHolder target)
  {
    target.col4 = null;
    target.col6 = null;
    target.col11 = null;
    target.col9 = null;
    target.col8 = null;
    target.col7 = null;
    target.col15 = null;
    target.col5 = null;
    target.col0 = null;
    target.col12 = null;
    target.col1 = null;
    target.col13 = null;
    target.col10 = null;
    target.col14 = null;
    target.col2 = null;
    target.col3 = null;
    target.hscroll = null;
  }
}
