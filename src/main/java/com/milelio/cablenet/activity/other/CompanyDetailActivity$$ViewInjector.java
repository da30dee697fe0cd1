/*
 * Binds the views of CompanyDetailActivity's layout to its fields and connects the right-hand
 * title button's click to the activity's onClick. inject must run after the activity's content
 * view is set, because each lookup goes through the finder against source. reset is the matching
 * teardown.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.IphoneButton;

public class CompanyDetailActivity$$ViewInjector {
  /**
   * Looks up each id with findRequiredView and casts the view to the field's type. The description
   * string names the field for the error raised when the view is missing. A view of another type
   * in the layout fails the cast here.
   */
  public static void inject(ButterKnife.Finder finder, final CompanyDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_fir, "field 'detail_fir'");
    target.detail_fir = (TextView) view;
    view = finder.findRequiredView(source, R.id.sec_lab, "field 'sec_lab'");
    target.sec_lab = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_addr, "field 'detail_addr'");
    target.detail_addr = (TextView) view;
    view = finder.findRequiredView(source, R.id.fir_lab, "field 'fir_lab'");
    target.fir_lab = (TextView) view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.top_lay, "field 'top_lay'");
    target.top_lay = view;
    // This view is stored and also given a listener. The listener forwards every click to
    // target.onClick, which opens the share menu.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = (IphoneButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_sec, "field 'detail_sec'");
    target.detail_sec = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_pro, "field 'company_pro'");
    target.company_pro = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_tel, "field 'detail_tel'");
    target.detail_tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'company_name'");
    target.company_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.companyImg, "field 'companyImg'");
    target.companyImg = (ImageView) view;
  }
  /**
   * Nulls every injected field so the activity no longer holds its views. The click listener set
   * on btn_right stays attached to the view itself.
   */
  public static void reset(CompanyDetailActivity target) {
    target.detail_fir = null;
    target.sec_lab = null;
    target.detail_addr = null;
    target.fir_lab = null;
    target.scroll = null;
    target.top_lay = null;
    target.btn_right = null;
    target.detail_sec = null;
    target.company_pro = null;
    target.detail_tel = null;
    target.company_name = null;
    target.companyImg = null;
  }
}
