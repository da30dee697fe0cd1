/*
 * Binds MyCommentActivity's three view fields to the views with matching ids in a given source,
 * and clears them again.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;

/**
 * 通知 这是一个机器缓存文件，不要编辑！
 */
public class MyCommentActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout lacking no_result, listView or no_result_icon fails here;
   * the description string names the field in that failure, and each view is cast to its field's
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.other.MyCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_result, "field 'no_result'");
    target.no_result = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.no_result_icon, "field 'no_result_icon'");
    target.no_result_icon = (ImageView) view;
  }

  /**
   * Nulls the same three fields so the activity keeps no view references once unbound.
   */
  public static void reset(com.milelio.cablenet.activity.other.MyCommentActivity target) {
    target.no_result = null;
    target.listView = null;
    target.no_result_icon = null;
  }
}
