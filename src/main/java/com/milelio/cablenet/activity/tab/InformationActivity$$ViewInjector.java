/*
 * Binds menu_shade and btn_tab_op on InformationActivity and sends clicks on btn_tab_op to its
 * onClick. Inherited fields are bound first by TabPageActivity's injector, and reset clears them
 * in the same layered order.
 */
package com.milelio.cablenet.activity.tab;

import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class InformationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InformationActivity target, Object source) {
    // The superclass fields are bound before this class's own fields.
    TabPageActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.menu_shade, "field 'menu_shade'");
    target.menu_shade = view;
    view = finder.findRequiredView(source, R.id.btn_tab_op, "field 'btn_tab_op' and method 'onClick'");
    target.btn_tab_op = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(InformationActivity target) {
    TabPageActivity$$ViewInjector.reset(target);
    target.menu_shade = null;
    target.btn_tab_op = null;
  }
}
