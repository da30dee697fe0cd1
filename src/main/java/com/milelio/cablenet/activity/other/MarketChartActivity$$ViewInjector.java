/*
 * Binds the market chart screen's views into a MarketChartActivity's fields and routes the chart
 * and history buttons to its onClick, which toggles between the two panes. The pagers are cast to
 * HackyViewPager and the indicator to TabPageIndicator, so the layout must use those widget types
 * or the casts fail. reset nulls the nine fields.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.photoview.HackyViewPager;
import com.belrozo.viewpagerindicator.TabPageIndicator;

public class MarketChartActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MarketChartActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (HackyViewPager) view;
    view = finder.findRequiredView(source, R.id.btn_chart, "field 'btn_chart' and method 'onClick'");
    target.btn_chart = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The right_* views form the history pane, which MarketChartActivity hands to
    // MarketHistoryActivityView rather than driving itself.
    target.right_pager = (HackyViewPager) finder.findRequiredView(source, R.id.right_pager, "field 'right_pager'");
    view = finder.findRequiredView(source, R.id.right_view, "field 'right_view'");
    target.right_view = view;
    view = finder.findRequiredView(source, R.id.btn_history, "field 'btn_history' and method 'onClick'");
    target.btn_history = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.right_lab = (TextView) finder.findRequiredView(source, R.id.right_lab, "field 'right_lab'");
    view = finder.findRequiredView(source, R.id.sub_indicator, "field 'sub_indicator'");
    target.sub_indicator = (TabPageIndicator) view;
    // right_time_menu is the container in which MarketHistoryActivityView later finds its own
    // right_sub_indicator.
    view = finder.findRequiredView(source, R.id.right_time_menu, "field 'right_time_menu'");
    target.right_time_menu = view;
    view = finder.findRequiredView(source, R.id.time_menu, "field 'time_menu'");
    target.time_menu = view;
  }

  /**
   * Drops every view reference set by inject.
   */
  public static void reset(MarketChartActivity target) {
    target.pager = null;
    target.btn_chart = null;
    target.right_pager = null;
    target.right_view = null;
    target.btn_history = null;
    target.right_lab = null;
    target.sub_indicator = null;
    target.right_time_menu = null;
    target.time_menu = null;
  }
}
