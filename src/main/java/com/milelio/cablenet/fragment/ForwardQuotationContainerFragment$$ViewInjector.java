/*
 * Binds the indicator, the pager and the time-menu view of the quotation container's layout to its
 * fields, and nulls them in reset. Each lookup goes through findRequiredView and is cast to the
 * field's type, except time_menu, which is stored as a plain View.
 */
package com.milelio.cablenet.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.photoview.HackyViewPager;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class ForwardQuotationContainerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.fragment.ForwardQuotationContainerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_indicator, "field 'sub_indicator'");
    target.sub_indicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (HackyViewPager) view;
    view = finder.findRequiredView(source, R.id.time_menu, "field 'time_menu'");
    target.time_menu = view;
  }
  public static void reset(com.milelio.cablenet.fragment.ForwardQuotationContainerFragment target) {
    target.sub_indicator = null;
    target.pager = null;
    target.time_menu = null;
  }
}
