/*
 * Binds the views of an inflated favorites layout to a FavoriteFragment's fields, and clears those
 * fields again. inject looks up each id in source through the finder, casts the view to the
 * field's type and stores it, and it routes clicks on the delete button to target.onClick. reset
 * nulls the same six fields, so the fragment no longer holds the views. findRequiredView throws
 * when an id is missing from source, and the description string names the field it was meant for.
 */
package com.milelio.cablenet.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.belrozo.sdk.widget.IphoneButton;

public class FavoriteFragment$$ViewInjector {
  /**
   * target is final so that the anonymous click listener can capture it and forward each click to
   * the fragment.
   */
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.fragment.FavoriteFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onClick'");
    target.btn_del = (IphoneButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.no_result_icon, "field 'no_result_icon'");
    target.no_result_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.no_result_info, "field 'no_result_info'");
    target.no_result_info = (TextView) view;
    view = finder.findRequiredView(source, R.id.no_result, "field 'no_result'");
    target.no_result = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bottom_lay, "field 'bottom_lay'");
    target.bottom_lay = (RelativeLayout) view;
  }
  /**
   * Nulls every field that inject set, so the cleared fragment keeps no reference to a discarded
   * view tree.
   */
  public static void reset(com.milelio.cablenet.fragment.FavoriteFragment target) {
    target.btn_del = null;
    target.listView = null;
    target.no_result_icon = null;
    target.no_result_info = null;
    target.no_result = null;
    target.bottom_lay = null;
  }
}
