/*
 * Binds the comment-list screen's views into the activity's fields and wires its three buttons.
 * `inject` must run after the content view exists, since each lookup goes through the finder
 * against `source`. `reset` undoes the binding by clearing the same nine fields.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.belrozo.sdk.widget.IphoneButton;

public class InformationCommentActivity$$ViewInjector {
  /**
   * Each `findRequiredView` call fails with an exception rather than returning null when the id is
   * absent, so a layout missing any of these nine ids stops injection. Each result is cast to the
   * field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.other.InformationCommentActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.no_result, "field 'no_result'");
    target.no_result = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.pl_lay, "field 'pl_lay'");
    target.pl_lay = view;
    view = finder.findRequiredView(source, R.id.top_time, "field 'top_time'");
    target.top_time = (TextView)view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = (IphoneButton)view;
    // The right, edit and detail buttons all forward to the same `target.onClick`, which tells
    // them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onClick'");
    target.btn_edit = (IphoneButton)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_to_detail, "field 'btn_to_detail' and method 'onClick'");
    target.btn_to_detail = (IphoneButton)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView)view;
    view = finder.findRequiredView(source, R.id.no_result_icon, "field 'no_result_icon'");
    target.no_result_icon = (ImageView)view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.top_title = (TextView)view;
  }

  /**
   * Clears every field `inject` assigned, so the activity no longer holds those views. The click
   * listeners set on the views are left in place.
   */
  public static void reset(com.milelio.cablenet.activity.other.InformationCommentActivity target) {
    target.no_result = null;
    target.pl_lay = null;
    target.top_time = null;
    target.btn_right = null;
    target.btn_edit = null;
    target.btn_to_detail = null;
    target.listView = null;
    target.no_result_icon = null;
    target.top_title = null;
  }
}
