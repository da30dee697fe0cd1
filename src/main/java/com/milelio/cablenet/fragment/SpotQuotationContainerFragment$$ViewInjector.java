/*
 * Looks up the pager, the tab indicator and the time menu bar in SpotQuotationContainerFragment's
 * inflated layout, casting the first two to their widget types. Each lookup fails with the field
 * name if its view is absent. reset nulls all three references once the view is gone.
 */
package com.milelio.cablenet.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.photoview.HackyViewPager;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class SpotQuotationContainerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.fragment.SpotQuotationContainerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (HackyViewPager) view;
    view = finder.findRequiredView(source, R.id.sub_indicator, "field 'sub_indicator'");
    target.sub_indicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.time_menu, "field 'time_menu'");
    target.time_menu = view;
  }

  public static void reset(com.milelio.cablenet.fragment.SpotQuotationContainerFragment target) {
    target.pager = null;
    target.sub_indicator = null;
    target.time_menu = null;
  }
}
