/*
 * Binds the detail screen's views to the target's fields and sends clicks on the three buttons to
 * the target's single onClick. reset clears the same fields so the activity no longer holds the
 * views.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

// Generated code from Butter Knife. Do not modify!
public class InformationDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.other.InformationDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing, so every bound view must
    // exist in the inflated layout before inject runs.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = (com.belrozo.sdk.widget.IphoneButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_to_publish, "field 'btn_to_publish' and method 'onClick'");
    target.btn_to_publish = (com.belrozo.sdk.widget.IphoneButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = (com.milelio.cablenet.widget.DetailWebView) view;
    view = finder.findRequiredView(source, R.id.pl_lay, "field 'pl_lay'");
    // pl_lay is kept as a plain View, so it needs no cast and gets no click listener.
    target.pl_lay = view;
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onClick'");
    target.btn_edit = (com.belrozo.sdk.widget.IphoneButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay attached to the views.
   */
  public static void reset(com.milelio.cablenet.activity.other.InformationDetailActivity target) {
    target.btn_right = null;
    target.btn_to_publish = null;
    target.body = null;
    target.pl_lay = null;
    target.btn_edit = null;
  }
}
