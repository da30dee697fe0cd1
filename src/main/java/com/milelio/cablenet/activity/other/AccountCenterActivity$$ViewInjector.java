/*
 * Binds eleven views of AccountCenterActivity by id and undoes this in reset. The head, comment
 * and favorite rows get click listeners that all forward to the activity's single onClick, which
 * tells the rows apart by view id.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class AccountCenterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.other.AccountCenterActivity target, Object source) {
    View view;
    // Every lookup is required: a missing id makes findRequiredView fail with the quoted
    // description, and any fields after it stay unset.
    view = finder.findRequiredView(source, R.id.body_lay, "field 'body_lay'");
    target.body_lay = view;
    view = finder.findRequiredView(source, R.id.sec_arrow, "field 'sec_arrow'");
    target.sec_arrow = (ImageView) view;
    // The listener captures target, which is why that parameter is final. The clicked view itself
    // is passed on, so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.comment_lay, "field 'comment_lay' and method 'onClick'");
    target.comment_lay = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.onClick(p0);
        }
      });
    // Typed fields get a cast, while the rows held as plain View are assigned directly.
    view = finder.findRequiredView(source, R.id.lab, "field 'lab'");
    target.lab = (TextView) view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fav_lab, "field 'fav_lab'");
    target.fav_lab = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon'");
    target.head_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.head_lay, "field 'head_lay' and method 'onClick'");
    target.head_lay = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_lab, "field 'comment_lab'");
    target.comment_lab = (TextView) view;
    view = finder.findRequiredView(source, R.id.fir_arrow, "field 'fir_arrow'");
    target.fir_arrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.favorite_lay, "field 'favorite_lay' and method 'onClick'");
    target.favorite_lay = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all eleven view fields as the counterpart of inject, and does not touch the click
   * listeners.
   */
  public static void reset(com.milelio.cablenet.activity.other.AccountCenterActivity target) {
    target.body_lay = null;
    target.sec_arrow = null;
    target.comment_lay = null;
    target.lab = null;
    target.arrow = null;
    target.fav_lab = null;
    target.head_icon = null;
    target.head_lay = null;
    target.comment_lab = null;
    target.fir_arrow = null;
    target.favorite_lay = null;
  }
}
