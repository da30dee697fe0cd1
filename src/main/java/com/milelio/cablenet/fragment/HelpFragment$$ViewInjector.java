/*
 * Binds the help image, button and dot container of HelpFragment from its layout, and routes
 * clicks on the button to the fragment. inject finds each required id, casts it and stores it on
 * the target, and attaches a listener to the button view; reset nulls the three fields.
 */
package com.milelio.cablenet.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.IphoneButton;

public class HelpFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.fragment.HelpFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.help_content, "field 'help_content'");
    target.help_content = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_help, "field 'btn_help' and method 'onClick'");
    target.btn_help = (IphoneButton) view;
    // target is final so the anonymous listener can capture it; every click passes the clicked
    // view on to HelpFragment.onClick.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dot_lay, "field 'dot_lay'");
    target.dot_lay = (LinearLayout) view;
  }

  public static void reset(com.milelio.cablenet.fragment.HelpFragment target) {
    target.help_content = null;
    target.btn_help = null;
    target.dot_lay = null;
  }
}
