/*
 * Finds ChartFragment's web view and button by id in the given source and casts them into its
 * fields. It routes the button's clicks to ChartFragment.onClick, and reset clears both fields.
 */
package com.milelio.cablenet.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class ChartFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_webview, "field 'chart_webview'");
    target.chart_webview = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.btn_webview, "field 'btn_webview' and method 'onClick'");
    target.btn_webview = (android.widget.Button) view;
    // The anonymous listener captures target, so clicks still reach this fragment's onClick after
    // reset has nulled the fields.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ChartFragment target) {
    target.chart_webview = null;
    target.btn_webview = null;
  }
}
